/*
 * Fetches highlighted comment data, sending a null app id and zero counts.
 */
package circlet.client.api.impl

import circlet.client.api.apps.HighlightedCommentData

suspend fun MarketplaceAppsProxy.getHighlightedCommentData(): HighlightedCommentData =
        HighlightedCommentDataResult(this, null, 0, 0)()
