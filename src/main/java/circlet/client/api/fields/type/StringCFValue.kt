/*
 * Holds a possibly null text that acts as both its own stored value and input value, and tests it
 * against filters.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class StringCFValue(val value: String?) : CFValue(stringTag), CFInputValue {
    override fun inputValue(): CFInputValue = this

    override val isMultiValued = value.isNullOrEmpty()

    override fun matches(filter: CFFilter): Boolean = when {
        // A filter reporting itself empty matches every value, null included.
        filter.isEmpty() -> true
        // Matching is a case-sensitive substring test, so a null value fails, and any other filter
        // kind fails.
        filter is StringCFFilter ->
            value != null && value.contains(filter.query, ignoreCase = false)

        else -> false
    }

    override val presentation: Presentation
        get() = Presentation.Single(value ?: "")
}
