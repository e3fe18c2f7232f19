/*
 * Builds the JSON parameters for the Projects projectsByTeam call and sends them through the
 * proxy's apiService, which hands the reply to ProjectsByTeamResultParser. It differs from the
 * projectsByMember request only in using writeBatchInfo and a team field. The request is built
 * only when invoke runs.
 */
package circlet.client.api.impl

import runtime.json.mapper
import circlet.stickers.api.impl.writeBatchInfo
import circlet.client.api.td.TeamIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class ProjectsByTeamResult(
    private val proxy: ProjectsProxy,
    private val info: BatchInfo?,
    private val identifier: TeamIdentifier?
) : suspend () -> Batch<*> {
    override suspend fun invoke(): Batch<*> {
        val factory = JsonNodeFactory(false)
        val paramsNode = ObjectNode(factory)
        val builder = JsonBuilderContext(paramsNode, factory, objectMapper)
        // This object is sunk even when info is null, so the batchInfo key is always present.
        builder.field("batchInfo").apply {
            val batchInfoNode = ObjectNode(nodeFactory)
            val batchInfoBuilder = JsonBuilderContext(batchInfoNode, nodeFactory, mapper)
            info?.let { writeBatchInfo(it, batchInfoBuilder, proxy.apiService.serializationRegistry) }
            sink(batchInfoNode)
        }
        builder.field("team").apply {
            val teamNode = ObjectNode(nodeFactory)
            val teamBuilder = JsonBuilderContext(teamNode, nodeFactory, mapper)
            // Both nested objects stay empty when their value is null: projectsByTeamBatch passes
            // two nulls and sends {"batchInfo":{},"team":{}}.
            identifier?.let { serializeTeamIdentifier(it, teamBuilder, proxy.apiService.serializationRegistry) }
            sink(teamNode)
        }
        val wrapper = JsonObjectWrapper(paramsNode)
        return proxy.apiService.callNotNull("Projects", "projectsByTeam", wrapper, true, null, ProjectsByTeamResultParser())
    }
}
