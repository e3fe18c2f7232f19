/*
 * Holds one date-time value of a custom field, which may be null. It is checked against date-time
 * range filters, shown as formatted text, and passed back unchanged as its own input value.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.client.api.search.CFFilter
import circlet.client.api.search.isInRange
import circlet.platform.api.KotlinXDateTime
import circlet.client.api.calendar.events.dateTimeKey
import circlet.platform.api.formatDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class DateTimeCFValue(public val value: KotlinXDateTime?) : CFValue(dateTimeCFTag), CFInputValue {
    public val empty: Boolean = value == null

    override fun toString(): String {
        val string = value?.formatDateTime()
        // A null value prints as an empty string between the parentheses.
        return "DateTimeCFValue(value=${string ?: ""})"
    }

    /**
     * Any filter that isn't a DateTimeCFFilter never matches; otherwise the range check reads the
     * date-time through DateTimeCFValue::value.
     */
    public override fun matches(filter: CFFilter): Boolean =
        filter is DateTimeCFFilter && isInRange(this, filter, DateTimeCFValue::value)

    public override fun inputValue(): CFInputValue = this
    public override val isMultiValued: Boolean
        get() = empty
    public override val presentation: Presentation
        get() = Presentation.Single(value?.formatDateTime() ?: "")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateTimeCFValue) return false

        // Compares the dateTimeKey of each side, not the raw date-times; two nulls are equal, and
        // a null never equals a non-null value.
        if (value?.let { dateTimeKey(it) } != other.value?.let { dateTimeKey(it) }) return false

        return true
    }

    /**
     * Hashes the same key that equality compares, so equal values hash alike in hashed collections.
     */
    override fun hashCode(): Int = value?.let { dateTimeKey(it) }.hashCode()
}
