/*
 * Builds the JSON request for the Teams queryDirectMembers call and sends it through the service.
 * A batchInfo object is built in its own builder context and handed to the root's batchInfo field.
 * Then query and id are put on the root, and the root is wrapped for callNotNull. The reply is
 * parsed by DirectMembersElementParser.
 */
package circlet.client.api.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.stickers.api.impl.writeBatchInfo

internal class DirectMembersRequest(
    val proxy: TeamsProxy,
    val query: String?,
    val targetId: String?,
    val info: BatchInfo?
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        val nodeFactory = JsonNodeFactory(false)
        val root = ObjectNode(nodeFactory)
        val rootBuilder = JsonBuilderContext(root, nodeFactory, objectMapper)
        val batchInfoBuilder = rootBuilder.field("batchInfo")
        val batchInfoFactory = batchInfoBuilder.factory
        val batchInfoNode = ObjectNode(batchInfoFactory)
        val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoBuilder.mapper)
        // BatchInfo is written only when info is not null; otherwise the node stays empty.
        info?.let { writeBatchInfo(it, batchInfoContext, proxy.service.serializationRegistry) }
        // The batchInfo node goes to the field's sink whether or not anything was written into it.
        batchInfoBuilder.sink(batchInfoNode)
        rootBuilder.putValue("query", query)
        rootBuilder.putValue("id", targetId)
        val wrapper = JsonObjectWrapper(root)
        return proxy.service.callNotNull("Teams", "queryDirectMembers", wrapper, true, null, DirectMembersElementParser())
    }
}
