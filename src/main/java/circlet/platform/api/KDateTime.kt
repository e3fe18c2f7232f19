/*
 * Wraps a date-time string that is checked as ISO 8601 when it is non-empty, and compares values
 * by the milliseconds of dateTime() rather than by text.
 */
package circlet.platform.api

import org.joda.time.DateTimeUtils
import org.joda.time.format.ISODateTimeFormat

/**
 * Accepts the ISO 8601 forms that the date-time parser reads.
 */
private object isoValidator {
    /**
     * runCatching turns any parse exception into false; withOffsetParsed keeps the offset written
     * in the string.
     */
    fun isValid(value: String): Boolean =
        runCatching { ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(value) }.isSuccess
}

@Deprecated("")
data class KDateTime(val value: String) {

    init {
        // An empty string skips the check, so KDateTime("") builds without error.
        if (value.isNotEmpty()) {
            require(isoValidator.isValid(value)) { "Datetime value is not a legal ISO 8601 string: $value" }
        }
    }

    /**
     * Two values are equal when the millis of both dateTime() results match, not when their
     * strings match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is KDateTime) return false
        val formatter = DEFAULT_DATE_TIME_FORMAT
        val first = this.dateTime()
        val second = other.dateTime()

        return first.millis == DateTimeUtils.getInstantMillis(second)
    }

    /**
     * Hashes the same millis that equals compares, so equal values hash alike.
     */
    override fun hashCode(): Int = dateTime().millis.hashCode()

    companion object
}
