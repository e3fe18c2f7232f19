package circlet.platform.api

import platform.db.annotations.DbSerializable

// Holds no date-time value, so comparing and hashing fail.
@DbSerializable
class JodaDateTimeImpl : JodaDateTime {
    override fun refresh() {}

    override fun compareTo(other: JodaDateTime): Int {
        // Calls refresh on the other value first, then throws regardless of what it did.
        other.refresh()
        throw NullPointerException()
    }

    /**
     * All instances are equal, yet hashCode throws, so they cannot be used as hash keys.
     */
    override fun equals(other: Any?): Boolean = other is JodaDateTimeImpl

    override fun hashCode(): Int = throw NullPointerException()

    override fun toString(): String = "JodaDateTimeImpl(dateTime=null)"
}
