package circlet.packages.files.api.impl.tombstones

import circlet.client.api.TD_LocationEquipmentTypeRecord
import circlet.platform.api.CallContext

/**
 * Builds a placeholder equipment type record. Only id and arena vary, and the name is left empty.
 */
internal object TD_LocationEquipmentTypeRecordTombstone : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return TD_LocationEquipmentTypeRecord(
            id = id,
            name = "",
            arenaId = arenaId,
            archived = true
        )
    }
}
