/*
 * Builds the request for MarketplaceApps.getHighlightedCommentData from an app id, a highlighted
 * comment id and a batch size. It then calls the service through ApiService.callNotNullDefaults
 * and decodes the reply with HighlightedCommentElementParser.
 */
package circlet.client.api.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.apps.HighlightedCommentData
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class HighlightedCommentDataResult(
    private val proxy: MarketplaceAppsProxy,
    private val appId: String?,
    private val highlightedCommentId: Int,
    private val batchSize: Int
) {
    suspend operator fun invoke(): HighlightedCommentData {
        val factory = ProfileHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val objectNode = JsonBuilderContext(node, factory, objectMapper).run {
            putString("marketplaceAppId", appId)
            // Unlike putString, putInt takes the value before the field name.
            putInt(highlightedCommentId, "highlightedCommentId")
            // This last expression's result, after batchSize is added, becomes objectNode and is
            // sent as the request body.
            JsonRequestWrapper.addIntFieldAndWrap(this, batchSize, "batchSize", node)
        }
        return ApiService.callNotNullDefaults<HighlightedCommentData>(
            proxy.service,
            "MarketplaceApps",
            "getHighlightedCommentData",
            objectNode,
            true,
            HighlightedCommentElementParser()::parse
        )
    }
}
