/*
 * Pairs a votes count with a list of per-star vote entries.
 */
package circlet.client.api.apps

data class MarketplaceAppReviewData(
    val votes: Int,
    val starsReviewDataList: List<MarketplaceStarsReviewData>
)
