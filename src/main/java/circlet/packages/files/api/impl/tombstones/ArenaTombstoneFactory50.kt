package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ExternalEntityInfoRecord
import circlet.client.api.ImportTransactionRecord
import circlet.platform.api.CallContext

internal typealias ArenaTombstoneFactory50 = (String, String, CallContext) -> ExternalEntityInfoRecord

/**
 * Uses the caller's principal id as the import transaction reference, so the context must have a
 * principal; the other optional fields are null.
 */
internal val arenaTombstoneFactory50: ArenaTombstoneFactory50 = { arenaId, id, context ->
    ExternalEntityInfoRecord(
        id, true, null, null, null,
        JsonRequestWrapper.entityRef(ImportTransactionRecord::class.java, context.principal().id, context),
        arenaId
    )
}
