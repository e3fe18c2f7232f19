/*
 * Fetches a membership sync batch without batch info by calling MembershipsProxyGetSyncBatchResult
 * with info set to null.
 */
package circlet.client.api.impl

import runtime.batch.SyncBatch

internal class MembershipsProxyGetSyncBatch(
    private val proxy: MembershipsProxy
) {
    @Suppress("USELESS_CAST")
    suspend operator fun invoke(): SyncBatch<*> {
        return MembershipsProxyGetSyncBatchResult(proxy, info = null).invoke() as SyncBatch<*>
    }
}
