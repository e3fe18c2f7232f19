/*
 * Holds the chosen options of a multi-value enum field and converts them into the forms other code
 * needs. It gives an identifier list for input, the option names for display, and filter matching
 * that checks the options one at a time as single enum values.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.EnumValueData
import circlet.client.api.search.CFFilter
import circlet.client.api.search.matchesAny
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class EnumListCFValue(public val values: List<EnumValueData>) : CFValue(enumCFTag), CFInputValue {
    /**
     * Computed once when the object is built, which works because values is read-only.
     */
    public val empty: Boolean = values.isEmpty()

    // Values with an id are identified by it, the others by their name
    public override fun inputValue(): CFInputValue = values
        .map { if (it.id != null) CFEnumValueIdentifier.Id(it.id) else CFEnumValueIdentifier.Name(it.value) }
        .let(::EnumListCFInputValue)

    /**
     * Display uses only each option's value text, in list order, and drops the ids.
     */
    public override val presentation: Presentation get() = Presentation.Multiple (values.map { it.value })

    /**
     * Each option is handed to matchesAny through the EnumCFValue constructor, so the filter is
     * checked against single-value wrappers rather than against the whole list.
     */
    public override fun matches(filter: CFFilter): Boolean = matchesAny(values, filter, ::EnumCFValue)

    public override val isMultiValued: Boolean get() = empty
}
