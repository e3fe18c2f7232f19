/*
 * Holds the vote count for a single star level.
 */
package circlet.client.api.apps

data class MarketplaceStarsReviewData(
    val stars: Int,
    val votes: Int
)
