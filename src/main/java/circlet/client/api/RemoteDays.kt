/*
 * Holds a date span from since to till and an optional list of WeekDayLocation entries. Equality
 * and hashing cover all three fields, so two instances with the same dates and an equal list
 * compare and hash alike.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.WeekDayLocation

class RemoteDays(
    val since: KotlinXDate,
    val till: KotlinXDate,
    val remoteDays: List<WeekDayLocation>?,
) {
    override fun toString(): String =
        "RemoteDays(" +
                "since=$since, " +
                "till=$till, " +
                "remoteDays=$remoteDays" +
                ")"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoteDays) return false
        if (since != other.since) return false
        if (till != other.till) return false
        if (remoteDays != other.remoteDays) return false
        return true
    }

    override fun hashCode(): Int {
        // The result is 961·h(since) + 31·h(till) + h(remoteDays) in wrapping Int arithmetic. A
        // null remoteDays contributes 0.
        var __hashCode = 0
        __hashCode = 31 * __hashCode + since.hashCode()
        __hashCode = 31 * __hashCode + till.hashCode()
        __hashCode = 31 * __hashCode + remoteDays.hashCode()
        return __hashCode
    }
}
