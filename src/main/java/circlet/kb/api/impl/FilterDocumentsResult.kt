/*
 * Sends a filterDocuments request to KnowledgeBaseService and parses the reply into a document
 * batch with parseDocumentBatch. The request has projectId and query as strings, with batchInfo
 * nested as an object. The nested node is filled through a separate builder that reuses the
 * batchInfo field's factory and object mapper. It is then passed to that field's consumer before
 * query is added.
 */
package circlet.kb.api.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class FilterDocumentsResult(private val proxy: KnowledgeBaseServiceProxy, private val projectId: String?, private val query: String?, private val batchInfo: BatchInfo?) {
    suspend operator fun invoke(): Any? {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("projectId", projectId)
        // The field context supplies the factory, mapper and consumer that the nested batchInfo
        // node is built with and then delivered through.
        val batchInfoContext = context.field("batchInfo")
        val batchInfoFactory = batchInfoContext.factory
        val batchInfoNode = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
        val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoContext.objectMapper)
        // batchInfo is always sent as an object, empty when absent
        if (batchInfo != null) {
            writeBatchInfo(batchInfo, batchInfoBuilder, proxy.service.serializationRegistry)
        }
        // The consumer is called only after writeBatchInfo, so the delivered node holds the batch
        // values when batchInfo is non-null and is empty otherwise.
        batchInfoContext.consumer.invoke(batchInfoNode)
        val wrapper = CommonHelpers.addStringFieldAndWrap(context, "query", query, node)
        // Same call shape as filterBooks2; only the method name and the reply parser differ.
        return proxy.service.callNotNullDefaults("KnowledgeBaseService", "filterDocuments", wrapper, true) { element, callContext -> parseDocumentBatch(element, callContext) }
    }
}
