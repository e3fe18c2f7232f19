/*
 * Carries an enum field's input as a list of identifiers, and filter matching is handed to
 * matchesAnyIdentifier along with the whole list.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFTag
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class EnumListCFInputValue(val enumValueIdentifiers: List<CFEnumValueIdentifier>) : CFInputValue {
    /**
     * Emptiness here means an empty list, since the list itself is never null.
     */
    public val empty: Boolean = enumValueIdentifiers.isEmpty()
    public val tag: CFTag = enumCFTag
    override fun toString(): String = "EnumListCFInputValue(enumValueIdentifiers=$enumValueIdentifiers)"

    override fun matches(filter: CFFilter): Boolean = matchesAnyIdentifier(filter, enumValueIdentifiers)
}
