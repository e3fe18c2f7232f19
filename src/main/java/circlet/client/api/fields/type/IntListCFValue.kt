/*
 * Holds a list of integers for a multi-value number field and serves as its own input value.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.client.api.search.CFFilter
import circlet.client.api.search.matchesAny
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class IntListCFValue(val values: List<Int>) : CFValue(integerTag), CFInputValue {
    val empty: Boolean = values.isEmpty()

    /**
     * Each element is wrapped in IntCFValue and checked against the filter through matchesAny,
     * reusing the single-value range check.
     */
    override fun matches(filter: CFFilter) = matchesAny(values, filter, ::IntCFValue)

    override fun inputValue(): CFInputValue = this

    override val isMultiValued: Boolean
        get() = empty

    /**
     * Each number becomes its own entry, so an empty list gives an empty Multiple.
     */
    override val presentation: Presentation get() = Presentation.Multiple(values.map { it.toString() })
}
