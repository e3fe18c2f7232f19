/*
 * Wraps a list of enum option modifications as serializable update parameters for an open-enum
 * field.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFEnumValueModification
import circlet.client.api.fields.CFUpdateParameters
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class OpenEnumCFUpdateParameters(
    val modifications: List<CFEnumValueModification>
) : CFUpdateParameters {
    override fun toString(): String = "OpenEnumCFUpdateParameters(modifications=$modifications)"

    /**
     * Equality compares the lists element by element in order, so the same modifications in a
     * different order count as unequal; hashCode follows the same list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenEnumCFUpdateParameters) return false

        if (modifications != other.modifications) return false

        return true
    }

    override fun hashCode(): Int {
        return modifications.hashCode()
    }
}
