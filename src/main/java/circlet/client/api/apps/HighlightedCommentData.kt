/*
 * Holds two lists of marketplace app comments, one for reviews and one for replies.
 */
package circlet.client.api.apps

data class HighlightedCommentData(
    val reviews: List<MarketplaceAppComment>,
    val replies: List<MarketplaceAppComment>
)
