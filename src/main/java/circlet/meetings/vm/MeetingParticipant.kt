package circlet.meetings.vm

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.common.meetings.EventParticipationStatus
import circlet.platform.api.Ref

/**
 * One participant of a meeting: a member or an external guest with their answer, or a whole team.
 */
sealed class MeetingParticipant {
    data class Member(val memberRef: Ref<TD_MemberProfile>, val status: EventParticipationStatus) : MeetingParticipant()

    data class Team(val teamRef: Ref<TD_Team>) : MeetingParticipant()

    data class External(val email: String, val status: EventParticipationStatus) : MeetingParticipant()
}
