/*
 * Runs SubscribersHttpResult with query, target and batch info, without a channel type, and casts
 * the result to Batch<*>.
 */
package circlet.client.api.compat.impl

import runtime.batch.Batch
import runtime.batch.BatchInfo

public suspend fun M2CompatProxy.subscribersHttp(
    query: String?,
    target: String?,
    batchInfo: BatchInfo?
): Batch<*> {
    return SubscribersHttpResult(this, query, target, batchInfo)() as Batch<*>
}
