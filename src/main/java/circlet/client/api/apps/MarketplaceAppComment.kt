/*
 * Holds one comment on a marketplace app, with its rating, reply count and vote tallies.
 */
package circlet.client.api.apps

import circlet.platform.api.KotlinXDateTime

/**
 * Both author fields are nullable, so readers must handle a missing author.
 */
data class MarketplaceAppComment(
    val id: Int,
    val pluginId: Int,
    val createdAt: KotlinXDateTime,
    val comment: String,
    val rating: Int,
    val repliesCount: Int,
    val authorName: String?,
    val authorUrlPath: String?,
    val isVendor: Boolean,
    val positiveVotes: Int,
    val negativeVotes: Int
)
