/*
 * Wraps a nullable date as a custom field value that serves as its own input value. Matching
 * accepts only a DateCFFilter and passes the bound check to isInRange, keyed by the value
 * property. Display uses formatForDisplay, and toString prints the serialized date.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.client.api.search.CFFilter
import circlet.client.api.search.isInRange
import circlet.platform.api.KotlinXDate
import circlet.platform.api.formatForDisplay
import circlet.platform.api.serializeDate
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DateCFValue(
    val value: KotlinXDate?
) : CFValue(dateTag), CFInputValue {

    private val empty: Boolean = value == null

    override fun toString(): String {
        return "DateCFValue(value=${value?.serializeDate()})"
    }

    override fun matches(filter: CFFilter): Boolean {
        // Any filter that is not a DateCFFilter yields false without a range check.
        return filter is DateCFFilter && isInRange(this, filter, DateCFValue::value)
    }

    override fun inputValue(): CFInputValue {
        return this
    }

    override val isMultiValued: Boolean
        get() = empty

    override val presentation: Presentation
        get() = Presentation.Single(value?.formatForDisplay() ?: "")
}
