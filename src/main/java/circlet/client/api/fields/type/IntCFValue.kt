/*
 * Holds one optional integer for a number field, which can be matched against a range filter,
 * edited directly as its own input value and shown as text.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.client.api.search.CFFilter
import circlet.client.api.search.isInRange
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class IntCFValue(val value: Int?) : CFValue(integerTag), CFInputValue {
    /**
     * Computed once at construction; value is immutable, so it stays correct.
     */
    val empty: Boolean = value == null

    /**
     * Only an IntCFFilter can match; the range check reads the integer through IntCFValue::value.
     */
    override fun matches(filter: CFFilter): Boolean = filter is IntCFFilter && isInRange(filter, IntCFValue::value)

    override fun inputValue(): CFInputValue = this

    override val isMultiValued: Boolean
        get() = empty

    /**
     * A null value is shown as an empty string.
     */
    override val presentation: Presentation get() = Presentation.Single(value?.toString() ?: "")
}
