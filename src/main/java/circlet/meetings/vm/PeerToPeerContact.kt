package circlet.meetings.vm

import circlet.client.api.TD_MemberProfile
import circlet.meetings.DTO_Meeting
import circlet.platform.api.Ref

import libraries.coroutines.extra.Lifetimed

internal class PeerToPeerContact(
    private val isPeerOnly: Boolean,
    private val meeting: DTO_Meeting,
    private val selfRef: Ref<TD_MemberProfile>?
)  {
    // The other participant of a meeting held by exactly two profiles, one of them the current one
    operator fun invoke(lifetimed: Lifetimed): Ref<TD_MemberProfile>? {
        // Teams and external participants would add people beyond the two profiles, so any of them
        // rules out a peer-to-peer contact.
        if (isPeerOnly && selfRef != null && meeting.teams.isEmpty() && meeting.externalParticipants.isEmpty()) {
            // Requires exactly two profiles with self among them; for example, profiles {self, A}
            // gives A, while {A, B} or {self, A, B} gives null.
            val profiles = meeting.profiles.takeIf { it.size == 2 && it.any { profile -> profile.id == selfRef.id } }
            if (profiles != null) {
                // If both entries carry self's id, no other profile exists and null is returned.
                return profiles.firstOrNull { it.id != selfRef.id }
            }
        }
        return null
    }
}
