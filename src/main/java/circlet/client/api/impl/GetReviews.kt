/*
 * Typed entry point for the getReviews call, which casts the untyped result to a batch of
 * MpAppReview.
 */
package circlet.client.api.impl

import runtime.batch.Batch
import runtime.batch.BatchInfo

public suspend fun MarketplaceAppsProxy.getReviews(marketplaceAppId: String, batchInfo: BatchInfo?): Batch<MpAppReview> {
    return GetReviewsResult(this, marketplaceAppId, batchInfo).invoke() as Batch<MpAppReview>
}
