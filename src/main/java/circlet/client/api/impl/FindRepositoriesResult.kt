/*
 * Sends a findRepositories call to RepositoryService through the proxy's decorator, with a JSON
 * request holding a batchInfo object and a term string. The batchInfo node is built in its own
 * nested context. It is handed to the field's consumer before the term is added and the root node
 * is wrapped into parameters. The reply is parsed by findRepositoriesParser, and that result is
 * returned.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.objectMapper
import circlet.stickers.api.impl.writeBatchInfo

internal suspend fun RepositoryServiceProxy.findRepositories(
    term: String?,
    batchInfo: BatchInfo?
): Any? {
    val result = decorator.execute {
        // request body: {"batchInfo": {...}, "term": term}
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val ctx = JsonBuilderContext(node, factory, objectMapper)
        val batchInfoField = ctx.valueField("batchInfo")
        val batchInfoFactory = batchInfoField.factory
        val batchInfoNode = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
        val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoField.objectMapper)
        // A null batchInfo only skips writing into batchInfoNode; the node is still passed to the
        // consumer below, so the field goes into the request either way.
        if (batchInfo != null) {
            writeBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry)
        }
        batchInfoField.consumer.invoke(batchInfoNode)
        // The wrapped value returned here, built from ctx and the root node, is what callNotNull
        // sends.
        val parameters = CommonHelpers.addStringFieldAndWrap(ctx, "term", term, node)

        service.callNotNull(
            "RepositoryService",
            "findRepositories",
            parameters,
            true
        ) { element: JsonElement, callContext: CallContext -> findRepositoriesParser(element, callContext) }
    }
    return result
}
