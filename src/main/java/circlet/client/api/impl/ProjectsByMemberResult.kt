/*
 * Builds the JSON parameters for the Projects projectsByMember call and sends them through the
 * proxy's apiService, which hands the reply to ProjectsByMemberResultParser. Nothing is built or
 * sent until invoke runs, and each invoke builds its own node tree from a new factory, so repeated
 * calls share no nodes.
 */
package circlet.client.api.impl

import runtime.json.mapper
import circlet.client.api.ProfileIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class ProjectsByMemberResult(
    private val proxy: ProjectsProxy,
    private val info: BatchInfo?,
    private val identifier: ProfileIdentifier?
) : suspend () -> Batch<*> {
    override suspend fun invoke(): Batch<*> {
        val factory = JsonNodeFactory(false)
        val paramsNode = ObjectNode(factory)
        val builder = JsonBuilderContext(paramsNode, factory, objectMapper)
        // The field's receiver supplies nodeFactory and sink. The nested object is sunk even when
        // info is null, so the body always has a batchInfo key.
        builder.field("batchInfo").apply {
            val batchInfoNode = ObjectNode(nodeFactory)
            val batchInfoBuilder = JsonBuilderContext(batchInfoNode, nodeFactory, mapper)
            info?.let { serializeBatchInfo(it, batchInfoBuilder, proxy.apiService.serializationRegistry) }
            sink(batchInfoNode)
        }
        builder.field("member").apply {
            val memberNode = ObjectNode(nodeFactory)
            val memberBuilder = JsonBuilderContext(memberNode, nodeFactory, mapper)
            // With a null identifier nothing is written, so both nulls give
            // {"batchInfo":{},"member":{}}.
            identifier?.let { serializeProfileIdentifier(it, memberBuilder, proxy.apiService.serializationRegistry) }
            sink(memberNode)
        }
        val wrapper = JsonObjectWrapper(paramsNode)
        return proxy.apiService.callNotNull("Projects", "projectsByMember", wrapper, true, null, ProjectsByMemberResultParser())
    }
}
