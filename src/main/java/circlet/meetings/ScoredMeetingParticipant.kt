/*
 * Models three kinds of scored participant (an external user keyed by email, a member profile and
 * a team), each with an integer match score and a starred flag. Because equals and hashCode look
 * only at the key, sets, map keys and distinct() keep one entry per participant, even when scores
 * or flags differ.
 */
package circlet.meetings

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.platform.api.Ref

sealed class ScoredMeetingParticipant {
    // Participants are identified by their key only; starred and match are ignored in equality
    data class ExternalUser(val email: String, val match: Int, val starred: Boolean) : ScoredMeetingParticipant() {
        override fun equals(other: Any?): Boolean = other is ExternalUser && email == other.email
        override fun hashCode(): Int = email.hashCode()
        /**
         * Only ExternalUser overrides toString; Profile and Team keep the generated data-class
         * toString, which lists every field.
         */
        override fun toString(): String = "ExternalUser(starred=$starred, email=$email, match=$match)"
    }
    data class Profile(val starred: Boolean, val profile: Ref<TD_MemberProfile>, val match: Int) : ScoredMeetingParticipant() {
        override fun equals(other: Any?): Boolean = other is Profile && profile == other.profile
        override fun hashCode(): Int = profile.hashCode()
    }
    data class Team(val starred: Boolean, val team: Ref<TD_Team>, val match: Int) : ScoredMeetingParticipant() {
        override fun equals(other: Any?): Boolean = other is Team && team == other.team
        override fun hashCode(): Int = team.hashCode()
    }
}
