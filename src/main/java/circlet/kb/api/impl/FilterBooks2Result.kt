/*
 * Builds and sends a filterBooks2 request to KnowledgeBaseService, with projectId and query as
 * strings and batchInfo as a nested object. parseBookBatch turns the reply into a batch of books.
 * The nested object gets its own JsonBuilderContext, which shares the field's factory and object
 * mapper, so writeBatchInfo fills that node and not the top-level one.
 */
package circlet.kb.api.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class FilterBooks2Result(private val proxy: KnowledgeBaseServiceProxy, private val projectId: String?, private val query: String?, private val batchInfo: BatchInfo?) {
    suspend operator fun invoke(): Any? {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("projectId", projectId)
        val batchInfoContext = context.field("batchInfo")
        val batchInfoFactory = batchInfoContext.factory
        val batchInfoNode = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
        val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoContext.objectMapper)
        // batchInfo is always sent as an object, empty when absent
        if (batchInfo != null) {
            writeBatchInfo(batchInfo, batchInfoBuilder, proxy.service.serializationRegistry)
        }
        // This runs after writeBatchInfo, so the nested node already holds any batch values when
        // it is handed to the batchInfo field.
        batchInfoContext.consumer.invoke(batchInfoNode)
        // The helper takes both the builder context and the top-level node, and its return value
        // is the payload that gets sent.
        val wrapper = CommonHelpers.addStringFieldAndWrap(context, "query", query, node)
        return proxy.service.callNotNullDefaults("KnowledgeBaseService", "filterBooks2", wrapper, true) { element, callContext -> parseBookBatch(element, callContext) }
    }
}
