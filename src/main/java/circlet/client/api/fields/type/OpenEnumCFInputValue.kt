/*
 * Holds a single open-enum selection as a serializable input value. It refers to the chosen option
 * by an identifier, which is null when nothing is chosen. Filter matching is delegated to
 * matchesIdentifier, and equality and hashing depend only on that identifier.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFTag
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class OpenEnumCFInputValue(val enumValueIdentifier: CFEnumValueIdentifier?) : CFInputValue {
    /**
     * True exactly when no identifier is held, i.e. no option has been chosen.
     */
    val empty = enumValueIdentifier == null

    val tag: CFTag = openEnumTag

    override fun matches(filter: CFFilter): Boolean = matchesIdentifier(filter, enumValueIdentifier)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenEnumCFInputValue) return false

        if (enumValueIdentifier != other.enumValueIdentifier) return false

        return true
    }

    override fun hashCode(): Int {
        return enumValueIdentifier?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "OpenEnumCFInputValue(enumValueIdentifier=$enumValueIdentifier)"
    }
}
