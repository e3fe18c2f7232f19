/*
 * Typed entry point for getTags. The query may be null, and the result is cast to a batch of
 * MpAppTag.
 */
package circlet.client.api.impl

import runtime.batch.Batch
import runtime.batch.BatchInfo

public suspend fun MarketplaceAppsProxy.getTags(query: String?, batchInfo: BatchInfo?): Batch<MpAppTag> {
    return GetTagsResult(this, query, batchInfo).invoke() as Batch<MpAppTag>
}
