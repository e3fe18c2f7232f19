/*
 * A checkbox field value, which serves as its own input value and matches any-of filters.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class BooleanCFValue(val value: Boolean) : CFValue(booleanTag), CFInputValue {
    /**
     * An empty filter matches every value. A BooleanCFFilter matches when it lists an equal value,
     * and data-class equality makes BooleanCFValue(true) match. Any other filter type never
     * matches.
     */
    override fun matches(filter: CFFilter) = when {
        filter.isEmpty() -> true
        filter is BooleanCFFilter -> this in filter.values
        else -> false
    }

    /**
     * Shown as "Yes" or "No".
     */
    override val presentation get() = CFValue.Presentation.Single(if (value) "Yes" else "No")
    override val isMultiValued get() = false

    override fun inputValue(): CFInputValue = this
}
