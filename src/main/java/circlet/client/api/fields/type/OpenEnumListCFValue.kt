/*
 * Holds the stored options of a multi-value open-enum field. It turns them into an
 * OpenEnumListCFInputValue for editing and shows their texts as a Presentation.Multiple. To match
 * a filter, it wraps each option in an EnumCFValue and passes them to matchesAny.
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
class OpenEnumListCFValue(val values: List<EnumValueData>) : CFValue(openEnumTag),
    CFInputValue {

    val empty = values.isEmpty()

    override fun inputValue(): CFInputValue {
        // Each option maps to one identifier in the same order, using its id when present and its
        // text otherwise, so options with id a and "Red", then no id and "Blue", become [Id(a),
        // Name("Blue")].
        return OpenEnumListCFInputValue(values.map { value ->
            value.id?.let {
                CFEnumValueIdentifier.Id(it)
            } ?: CFEnumValueIdentifier.Name(value.value)
        })
    }

    override val presentation: Presentation get() = Presentation.Multiple(values.map { it.value })

    override fun toString(): String = "OpenEnumListCFValue(values=$values)"

    override fun matches(filter: CFFilter): Boolean = matchesAny(values, filter, ::EnumCFValue)

    override val isMultiValued: Boolean = empty

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenEnumListCFValue) return false

        if (values != other.values) return false

        return true
    }

    override fun hashCode(): Int {
        return values.hashCode()
    }
}
