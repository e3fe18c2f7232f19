/*
 * Holds an optional date-time range and an optional custom message as a constraint on date-time
 * fields, and builds the text shown for it. The bounds are accepted as implementation types and
 * exposed as KotlinXDateTime. Equality and hashing cover min, max and message.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFConstraint
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.formatDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DateTimeCFConstraint(
    min: KotlinXDateTimeImpl?,
    max: KotlinXDateTimeImpl?,
    val message: String?
) : CFConstraint(dateTimeCFTag) {
    val min: KotlinXDateTime? = min
    val max: KotlinXDateTime? = max

    fun buildMessage(): String {
        val messageValue = message
        // A supplied message always replaces the generated text.
        if (messageValue != null) return messageValue
        val maxValue = max
        val minValue = min
        // The bounds that are present pick the wording: only max gives "at or before", only min
        // gives "at or after", and both give "between". With no bound and no message, the result
        // is an empty string.
        return if (minValue == null && maxValue != null) {
            "Select date and time at or before ${maxValue.formatDateTime()}"
        } else if (minValue != null && maxValue == null) {
            "Select date and time at or after ${minValue.formatDateTime()}"
        } else if (minValue != null && maxValue != null) {
            "Select date and time between ${minValue.formatDateTime()} and ${maxValue.formatDateTime()}"
        } else ""
    }

    override fun toString(): String {
        return "DateTimeCFConstraint(min=$min, max=$max, message=$message)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateTimeCFConstraint) return false
        return min == other.min && max == other.max && message == other.message
    }

    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares, with null counted as 0, so equal
        // constraints always hash alike.
        var result = min?.hashCode() ?: 0
        result = result * 31 + (max?.hashCode() ?: 0)
        result = result * 31 + (message?.hashCode() ?: 0)
        return result
    }
}
