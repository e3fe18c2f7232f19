/*
 * Holds an optional date range and an optional custom message as a constraint on date fields, and
 * builds the text shown for it. The constructor takes implementation types but exposes them as
 * KotlinXDate. Equality and hashing cover min, max and message together.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFConstraint
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.formatDate
import circlet.platform.api.serialization.ApiSerializable
import runtime.date.DateFormat

@ApiSerializable
class DateCFConstraint(
    min: KotlinXDateImpl?,
    max: KotlinXDateImpl?,
    val message: String?
) : CFConstraint(dateTag) {
    /**
     * The constructor parameters use the concrete implementation type, while the public properties
     * expose only the KotlinXDate type.
     */
    val min: KotlinXDate? = min
    val max: KotlinXDate? = max

    fun buildMessage(): String {
        val messageValue = message
        // An explicit message always takes precedence over the generated text, even when both
        // bounds are set.
        if (messageValue != null) return messageValue
        val maxValue = max
        val minValue = min
        // The bounds that are present pick the text: only max gives "on or before", only min gives
        // "on or after", and both give "between". With no bound and no message, the result is an
        // empty string.
        return if (minValue == null && maxValue != null) {
            "Select a date on or before ${maxValue.formatDate(DateFormat.DAY_MONTH_AND_YEAR)}"
        } else if (minValue != null && maxValue == null) {
            "Select a date on or after ${minValue.formatDate(DateFormat.DAY_MONTH_AND_YEAR)}"
        } else if (minValue != null && maxValue != null) {
            "Select a date between ${minValue.formatDate(DateFormat.DAY_MONTH_AND_YEAR)} and ${maxValue.formatDate(
                DateFormat.DAY_MONTH_AND_YEAR
            )}"
        } else ""
    }

    override fun toString(): String {
        return "DateCFConstraint(min=$min, max=$max, message=$message)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateCFConstraint) return false
        return min == other.min && max == other.max && message == other.message
    }

    override fun hashCode(): Int {
        // Uses a 31-multiplier hash over the same three fields compared in equals, with null
        // counted as 0, so equal constraints always get equal hashes.
        var result = min?.hashCode() ?: 0
        result = result * 31 + (max?.hashCode() ?: 0)
        result = result * 31 + (message?.hashCode() ?: 0)
        return result
    }
}
