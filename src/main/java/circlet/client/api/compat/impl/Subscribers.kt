/*
 * Runs SubscribersResult and casts its result to Batch<*>. The constructor takes target and
 * batchInfo before type, so the arguments are reordered here.
 */
package circlet.client.api.compat.impl

import circlet.client.api.ChannelType
import runtime.batch.Batch
import runtime.batch.BatchInfo

public suspend fun M2CompatProxy.subscribers(
    query: String?,
    type: ChannelType?,
    target: String?,
    batchInfo: BatchInfo?
): Batch<*> {
    return SubscribersResult(this, query, target, batchInfo, type)() as Batch<*>
}
