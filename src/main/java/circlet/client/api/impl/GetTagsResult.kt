/*
 * Builds the getTags request and sends it through the proxy's service, with GetTagsResultElement
 * parsing the response. The optional query string is written to the root node. The batchInfo
 * object is built separately in its own builder context and attached with sink. The root is
 * wrapped only after that, so the call sees both fields.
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

internal class GetTagsResult(private val proxy: MarketplaceAppsProxy, private val query: String?, private val batchInfo: BatchInfo?) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        val factory: JsonNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        // A null query leaves the query field out of the body entirely. batchInfo is handled
        // differently: its nested node always reaches sink.
        if (query != null) {
            context.putString("query", query)
        }
        // Nested object for the batch info; assigned back to the parent once built
        val batchContext = context.field("batchInfo")
        val batchFactory = batchContext.factory
        val batchNode: ObjectNode = CommonHelpers.newObjectNode(batchFactory, batchFactory)
        val batchBuilder = JsonBuilderContext(batchNode, batchFactory, batchContext.mapper)
        if (batchInfo != null) {
            serializeBatchInfo(batchInfo, batchBuilder, proxy.service.serializationRegistry)
        }
        // This call must come before the wrap below, or the nested object would not be part of the
        // body.
        batchContext.sink(batchNode)
        val wrapped = JsonObjectWrapper(node)
        return proxy.service.call( "MarketplaceApps", "getTags", wrapped, true, null, GetTagsResultElement())
    }
}
