/*
 * Batch of enum edits that lists values to add, values to update and strings to delete.
 */
package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CFEnumValuesModification(
    val valuesToAdd: List<EnumValueData>,
    val valuesToUpdate: List<EnumValueData>,
    val valuesToDelete: List<String>
) {
    /**
     * No-argument form with all three lists empty, a batch that changes nothing.
     */
    constructor() : this(emptyList(), emptyList(), emptyList())
}
