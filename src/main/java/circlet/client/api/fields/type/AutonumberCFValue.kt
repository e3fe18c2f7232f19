/*
 * An auto-number field value, which serves as its own input value and matches text-query filters.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class AutonumberCFValue(val value: String?) : CFValue(autonumberTag), CFInputValue {
    /**
     * True for both null and "".
     */
    val empty get() = value.isNullOrEmpty()

    /**
     * An empty filter matches every value; otherwise the query must appear in the value,
     * case-sensitively. For example, "INV-42" matches "42" but not "inv", and a null value never
     * matches.
     */
    override fun matches(filter: CFFilter): Boolean = filter.isEmpty() ||
            filter is AutonumberCFFilter && value?.contains(filter.query, ignoreCase = false) == true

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
