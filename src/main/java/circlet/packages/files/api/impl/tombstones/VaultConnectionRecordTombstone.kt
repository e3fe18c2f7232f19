package circlet.packages.files.api.impl.tombstones

import circlet.client.api.CPrincipal
import circlet.client.api.VaultConnectionRecord
import circlet.platform.api.CallContext
import circlet.platform.api.dateFromMillis

/**
 * Builds a placeholder VaultConnectionRecord. The context is unused.
 */
internal object VaultConnectionRecordTombstone : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // The createdAt and updatedAt fields take millisecond 0, the Unix epoch. createdBy and
        // updatedBy take principals with empty names and null details, and the connection is
        // archived.
        return VaultConnectionRecord(
            id = id,
            projectId = "",
            url = "",
            name = null,
            description = null,
            secretPath = null,
            appRoleEndpointPath = "",
            appRoleId = "",
            createdAt = dateFromMillis(0L),
            createdBy = CPrincipal(
                name = "",
                details = null
            ),
            updatedAt = dateFromMillis(0L),
            updatedBy = CPrincipal(
                name = "",
                details = null
            ),
            archived = true,
            arenaId = arenaId
        )
    }
}
