package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/**
 * A single edit to an enum's value list.
 */
@ApiSerializable
sealed class CFEnumValueModification {

    /**
     * Creates a new value for an enum
     */
    class Create(val name: String): CFEnumValueModification()

    /**
     * Renames a value of an enum
     */
    class Update(val valueIdentifier: CFEnumValueIdentifier, val value: String): CFEnumValueModification()

    /**
     * Removes a value from an enum
     */
    class Remove(val valueIdentifier: CFEnumValueIdentifier): CFEnumValueModification()
}
