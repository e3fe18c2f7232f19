/*
 * Builds a JSON request body holding only the marketplace app id and sends it as the
 * MarketplaceApps getReviewData call through the proxy's service, with a
 * GetReviewDataResultElement handling the response. The result is returned untyped, so the caller
 * decides its type.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Each invoke builds a fresh body and makes a new call, and this class keeps no result between
 * calls.
 */
internal class GetReviewDataResult(private val proxy: MarketplaceAppsProxy, private val marketplaceAppId: String) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        val factory: JsonNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        // Writes the app id into the request body and wraps the body
        val wrapped: JsonObjectWrapper = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "marketplaceAppId", marketplaceAppId, node)
        return proxy.service.call( "MarketplaceApps", "getReviewData", wrapped, true, null, GetReviewDataResultElement())
    }
}
