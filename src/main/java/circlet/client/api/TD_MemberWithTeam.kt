/*
 * Associates a member profile reference with an array of team references, with equality and
 * hashing defined on the array contents.
 */
package circlet.client.api

import circlet.platform.api.Ref

class TD_MemberWithTeam(val profile: Ref<TD_MemberProfile>,
                        val teams: Array<Ref<TD_Team>>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TD_MemberWithTeam) return false

        if (profile != other.profile) return false
        // Arrays use identity for ==, so contentEquals compares elements in order: teams [a, b]
        // and [b, a] are unequal.
        if (!teams.contentEquals(other.teams)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = profile.hashCode()
        // contentHashCode matches the contentEquals check above.
        result = 31 * result + teams.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "TD_MemberWithTeam(profile=$profile, teams=${teams.contentToString()})"
    }
}
