/*
 * A contact field value, which serves as its own input value and matches text-query filters.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ContactCFValue(val value: String?) : CFValue(contactTag), CFInputValue {
    /**
     * True for both null and "".
     */
    val empty get() = value.isNullOrEmpty()

    override fun matches(filter: CFFilter): Boolean = filter.isEmpty() ||
            filter is ContactCFFilter && value?.contains(filter.query, ignoreCase = false) == true

    /**
     * A null value is shown as an empty string.
     */
    override val presentation get() = CFValue.Presentation.Single(value ?: "")
    override val isMultiValued get() = empty

    /**
     * Returns itself as the input value.
     */
    override fun inputValue(): CFInputValue = this
}
