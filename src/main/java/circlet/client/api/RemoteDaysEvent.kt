/*
 * Pairs a Ref to a TD_MemberProfile with its list of RemoteDays, giving value equality and hashing
 * over both fields. List equality is order-sensitive and relies on RemoteDays.equals.
 */
package circlet.client.api

import circlet.platform.api.Ref

class RemoteDaysEvent(
    val profile: Ref<TD_MemberProfile>,
    val days: List<RemoteDays>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoteDaysEvent) return false
        if (profile != other.profile) return false
        if (days != other.days) return false
        return true
    }

    override fun hashCode(): Int {
        // Gives 31·h(profile) + h(days).
        var __hashCode = 0
        __hashCode = 31 * __hashCode + profile.hashCode()
        __hashCode = 31 * __hashCode + days.hashCode()
        return __hashCode
    }

    override fun toString(): String =
        "RemoteDaysEvent(" +
                "profile=$profile, " +
                "days=$days" +
                ")"
}
