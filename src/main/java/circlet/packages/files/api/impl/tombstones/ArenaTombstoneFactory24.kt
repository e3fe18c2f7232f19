package circlet.packages.files.api.impl.tombstones

import circlet.client.api.AbsenceReasonRecord
import circlet.platform.api.CallContext

/**
 * Builds a placeholder AbsenceReasonRecord. The context is unused.
 */
internal object ArenaTombstoneFactory24 : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // Title, icon and background color are empty, and shouldPersist and noDelegates are both
        // false.
        return AbsenceReasonRecord(
            id = id,
            includeInNotifications = true,
            title = "",
            icon = "",
            shouldPersist = false,
            noDelegates = false,
            backgroundColor = "",
            label = null,
            text = null,
            arena = arenaId
        )
    }
}
