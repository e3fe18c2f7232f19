/*
 * A stored, arena-scoped equipment type that TD_Location.equipment2 refers to. It is treated as
 * deleted whenever it is archived.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class TD_LocationEquipmentTypeRecord(
    override val id: String,
    val name: String,
    override val arenaId: String,
    override val archived: Boolean,
) : ARecord {
    override val isDeleted: Boolean
        get() = archived
}
