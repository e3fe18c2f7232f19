package circlet.platform.api

import platform.db.annotations.DbSerializable

// Holds no date-time value, so comparing fails.
@DbSerializable
class JodaDateTimeImpl : JodaDateTime {
    override fun refresh() {}

    override fun compareTo(other: JodaDateTime): Int {
        // Calls refresh on the other value first, then throws regardless of what it did.
        other.refresh()
        throw NullPointerException()
    }

    /**
     * All instances are equal and hash alike.
     */
    override fun equals(other: Any?): Boolean = other is JodaDateTimeImpl

    override fun hashCode(): Int = 0

    override fun toString(): String = "JodaDateTimeImpl(dateTime=null)"
}
