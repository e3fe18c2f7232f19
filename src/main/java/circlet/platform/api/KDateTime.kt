package circlet.platform.api

import org.joda.time.DateTimeUtils

@Deprecated("")
data class KDateTime(val value: String) {

    init {
        // An empty string is accepted without validation; any other value must be ISO 8601.
        if (value.isNotEmpty()) {
            require(isoValidator.isValid(value)) { "Datetime value is not a legal ISO 8601 string: $value" }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is KDateTime) return false
        val formatter = defaultDateTimeFormat
        val first = this.toDateTime()
        val second = other.toDateTime()

        // Equal when both denote the same instant, so the same moment written with different
        // offsets compares equal.
        return first.millis == DateTimeUtils.getInstantMillis(second)
    }

    companion object
}
