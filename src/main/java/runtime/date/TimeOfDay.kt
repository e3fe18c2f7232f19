/*
 * Represents a time of day with optional seconds, ordered by total seconds since midnight and
 * printed through formatTimeOfDay in 24-hour form without seconds.
 */
package runtime.date

class TimeOfDay (val hours: Int, val minutes: Int = 0, val seconds: Int? = null) : Comparable<TimeOfDay> {

    /**
     * Null seconds count as zero here, so TimeOfDay(1) against TimeOfDay(0, 59, 30) gives 3600 -
     * 3570 = 30.
     */
    override fun compareTo(other: TimeOfDay): Int {
        return (hours * 3600 +
                minutes * 60 +
                (seconds ?: 0)) -
                (other.hours * 3600 + other.minutes * 60 + (other.seconds ?: 0))
    }

    override fun hashCode(): Int {
        var result = hours.hashCode()
        result = result * 31 + minutes.hashCode()
        result = result * 31 + (seconds?.hashCode() ?: 0)
        return result
    }

    /**
     * Here, unlike compareTo, null seconds and zero seconds are told apart, matching hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeOfDay) return false

        if (hours != other.hours) return false
        if (minutes != other.minutes) return false
        if (seconds != other.seconds) return false

        return true
    }

    override fun toString(): String {
        return formatTimeOfDay(this)
    }

}
