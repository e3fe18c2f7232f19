/*
 * Serializable record holding one entity's custom field values, identified by id within an arena.
 */
package circlet.client.api.fields

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class CustomFieldsRecord(
    override val id: String,
    val values: List<CustomFieldValue>,
    override val arenaId: String
) : ARecord {
    /**
     * The record never has a name, never reports itself deleted, and uses its arena id as its type
     * name.
     */
    override val optionalName: String? get() = null
    override val isDeleted: Boolean get() = false
    override val typeName: String get() = arenaId
}
