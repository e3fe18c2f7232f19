package circlet.packages.files.api.impl.tombstones

import circlet.client.api.CPrincipal
import circlet.client.api.VaultConnectionRecord
import circlet.platform.api.CallContext
import circlet.platform.api.dateFromMillis

/**
 * Builds a placeholder VaultConnectionRecord. The context is unused.
 */
internal object ArenaTombstoneFactory22 : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // The type and id2 fields take millisecond 0, the Unix epoch. vaultIdentifier and key2
        // take principals with empty ids and null data, and the connection is not archived.
        return VaultConnectionRecord(
            id = id,
            displayName = "",
            key = "",
            createdAt = null,
            lastUsedAt = null,
            principal = null,
            group1 = "",
            group2 = "",
            type = dateFromMillis(0L),
            vaultIdentifier = CPrincipal(
                id = "",
                data = null
            ),
            id2 = dateFromMillis(0L),
            key2 = CPrincipal(
                id = "",
                data = null
            ),
            archived = false,
            arena = arenaId
        )
    }
}
