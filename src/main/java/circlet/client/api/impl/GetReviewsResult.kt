/*
 * Builds the getReviews request and sends it through the proxy's service, with
 * GetReviewsResultElement as the response parser. The marketplaceAppId string is written first.
 * The batchInfo field is then filled through a separate builder on a new object node, which uses
 * the serialization registry of the same service. That node is attached with sink before the root
 * node is wrapped, so the wrapped body already contains it.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.client.api.impl.serializeBatchInfo

internal class GetReviewsResult(private val proxy: MarketplaceAppsProxy, private val marketplaceAppId: String, private val batchInfo: BatchInfo?) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        val factory: JsonNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("marketplaceAppId", marketplaceAppId)
        // Nested object for the batch info; assigned back to the parent once built
        val batchContext = context.field("batchInfo")
        val batchFactory = batchContext.factory
        val batchNode: ObjectNode = CommonHelpers.newObjectNode(batchFactory, batchFactory)
        val batchBuilder = JsonBuilderContext(batchNode, batchFactory, batchContext.mapper)
        if (batchInfo != null) {
            serializeBatchInfo(batchInfo, batchBuilder, proxy.service.serializationRegistry)
        }
        // sink runs whether or not batchInfo was null, so an unfilled node is handed over as well.
        batchContext.sink(batchNode)
        val wrapped = JsonObjectWrapper(node)
        return proxy.service.call( "MarketplaceApps", "getReviews", wrapped, true, null, GetReviewsResultElement())
    }
}
