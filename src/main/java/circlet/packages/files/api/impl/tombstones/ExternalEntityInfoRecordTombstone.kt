package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ExternalEntityInfoRecord
import circlet.client.api.ImportTransactionRecord
import circlet.platform.api.CallContext

internal typealias ExternalEntityInfoRecordTombstone = (String, String, CallContext) -> ExternalEntityInfoRecord

/**
 * The import transaction reference is the tombstone reference of the call's arena registry; the
 * other optional fields are null.
 */
internal val externalEntityInfoRecordTombstone: ExternalEntityInfoRecordTombstone = { arenaId, id, context ->
    ExternalEntityInfoRecord(
        id, true, null, null, null,
        JsonRequestWrapper.resolveRef(ImportTransactionRecord::class.java, context.registry.arenaRegistry, context),
        arenaId
    )
}
