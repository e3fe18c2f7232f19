/*
 * Holds a list of text entries that serves as both stored value and input value, displayed as
 * multiple items.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.client.api.search.CFFilter
import circlet.client.api.search.matchesAny
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class StringListCFValue(val values: List<String>) : CFValue(stringTag), CFInputValue {
    override val isMultiValued = values.isEmpty()

    override fun inputValue(): CFInputValue = this

    /**
     * StringCFValue is passed to matchesAny as the wrapper for each entry, reusing its filter
     * rules.
     */
    override fun matches(filter: CFFilter): Boolean = values.matchesAny(filter, ::StringCFValue)

    override val presentation: Presentation
        get() = Presentation.Multiple(values)
}
