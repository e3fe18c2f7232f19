package circlet.client.api.impl

import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * The unchecked cast relies on the reply parser returning a Batch of replies for this call.
 */
public suspend fun MarketplaceAppsProxy.getReviewReplies(reviewId: Int, batchInfo: BatchInfo?): Batch<MpAppReviewReply> {
    return GetReviewRepliesResult(this, reviewId, batchInfo).invoke() as Batch<MpAppReviewReply>
}
