/*
 * Builds an archived AbsenceReasonRecord that carries only the given id and arena id.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.AbsenceReasonRecord
import circlet.platform.api.CallContext

/**
 * Callers invoke it directly with arena id first, then record id; both are strings, so swapped
 * arguments still compile. The context is not read.
 */
internal object AbsenceReasonRecordTombstone : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // Name, description and icon are empty, and defaultAvailability and approvalRequired are
        // both false.
        return AbsenceReasonRecord(
            id = id,
            archived = true,
            name = "",
            description = "",
            defaultAvailability = false,
            approvalRequired = false,
            icon = "",
            color = null,
            calendarId = null,
            arenaId = arenaId
        )
    }
}
