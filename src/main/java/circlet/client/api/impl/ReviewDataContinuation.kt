/*
 * Fetches review data, passing null for both constructor arguments.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MarketplaceAppReviewData

suspend fun MarketplaceAppsProxy.getReviewData(): MarketplaceAppReviewData =
        ReviewDataResult(this, null, null)()
