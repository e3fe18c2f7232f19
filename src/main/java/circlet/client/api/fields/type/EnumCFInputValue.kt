/*
 * Carries an enum field's input as one identifier, which may be null. A null identifier marks the
 * input empty, and filter matching is handed to matchesIdentifier.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFTag
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class EnumCFInputValue(val enumValueIdentifier: CFEnumValueIdentifier?) : CFInputValue {
    public val empty: Boolean = enumValueIdentifier == null
    public val tag: CFTag = enumCFTag

    override fun matches(filter: CFFilter): Boolean = matchesIdentifier(filter, enumValueIdentifier)
}
