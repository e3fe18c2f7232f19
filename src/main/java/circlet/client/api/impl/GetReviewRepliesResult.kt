/*
 * Builds the request body for the MarketplaceApps getReviewReplies call and sends it through the
 * proxy's service, with GetReviewRepliesResultElement parsing the response. The body holds a
 * numeric reviewId and a nested batchInfo object. The nested object gets its own
 * JsonBuilderContext, made from the field context's factory and mapper, and serializeBatchInfo
 * fills it. It is attached to the parent by sink only after it has been filled.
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

internal class GetReviewRepliesResult(private val proxy: MarketplaceAppsProxy, private val reviewId: Int, private val batchInfo: BatchInfo?) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        val factory: JsonNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putNumber(reviewId, "reviewId")
        // Nested object for the batch info; assigned back to the parent once built
        val batchContext = context.field("batchInfo")
        val batchFactory = batchContext.factory
        val batchNode: ObjectNode = CommonHelpers.newObjectNode(batchFactory, batchFactory)
        val batchBuilder = JsonBuilderContext(batchNode, batchFactory, batchContext.mapper)
        // When batchInfo is null the nested node stays empty, but it still reaches sink below.
        if (batchInfo != null) {
            serializeBatchInfo(batchInfo, batchBuilder, proxy.service.serializationRegistry)
        }
        batchContext.sink(batchNode)
        val wrapped = JsonObjectWrapper(node)
        return proxy.service.call( "MarketplaceApps", "getReviewReplies", wrapped, true, null, GetReviewRepliesResultElement())
    }
}
