/*
 * Holds the selections of a multi-value open-enum field as an ordered list of identifiers, where
 * an empty list means nothing is selected. Filter matching goes through matchesAnyIdentifier, and
 * equality and hashing compare the list in order.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFTag
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class OpenEnumListCFInputValue(val enumValueIdentifiers: List<CFEnumValueIdentifier>) : CFInputValue {
    /**
     * The list itself is non-nullable, so emptiness is the only way this value expresses no
     * selection.
     */
    val empty = enumValueIdentifiers.isEmpty()

    val tag: CFTag = openEnumTag

    override fun toString(): String = "OpenEnumListCFInputValue(enumValueIdentifiers=$enumValueIdentifiers)"

    override fun matches(filter: CFFilter): Boolean = matchesAnyIdentifier(filter, enumValueIdentifiers)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenEnumListCFInputValue) return false

        if (enumValueIdentifiers != other.enumValueIdentifiers) return false

        return true
    }

    override fun hashCode(): Int {
        return enumValueIdentifiers.hashCode()
    }
}
