/*
 * Builds an ExternalEntityInfoRecord for the given id and arena id with three null fields and an
 * ImportTransactionRecord reference resolved through the context's arena registry.
 */
package circlet.client.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ExternalEntityInfoRecord
import circlet.client.api.ImportTransactionRecord
import circlet.platform.api.CallContext

internal object ExternalEntityInfoRecordTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        val ref = JsonRequestWrapper.resolveRef(ImportTransactionRecord::class.java,
                context.registry.arenaRegistry, context)
        return ExternalEntityInfoRecord(id, true, null, null, null, ref, arenaId)
    }
}
