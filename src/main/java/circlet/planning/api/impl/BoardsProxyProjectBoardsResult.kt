/*
 * Builds the JSON request body for the Boards service's projectBoards call, sends it, and returns
 * whatever the batch parser yields. The class is itself a suspending no-argument function, so a
 * caller can hold it and run it later. Each invoke starts from a fresh root object, adds the
 * project and batchInfo sub-objects, then adds an optional query string.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class BoardsProxyProjectBoardsResult(
        private val proxy: BoardsProxy,
        private val query: String?,
        private val projectIdentifier: ProjectIdentifier?,
        private val batchInfo: BatchInfo?

) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // factory for the request body nodes
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val root = ObjectNode(factory)
        val ctx = JsonBuilderContext(root, factory, objectMapper)
        // A project node is built and sunk even when projectIdentifier is null; in that case it
        // simply holds no fields.
        val project = ctx.field("project")
        val projectFactory = project.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectContext = JsonBuilderContext(projectNode, projectFactory, project.mapper)
        projectIdentifier?.let { path ->
            serializeProjectIdentifier(path, projectContext, proxy.service.serializationRegistry)
        }
        project.sink(projectNode)
        val batch = ctx.field("batchInfo")
        val batchFactory = batch.factory
        val batchNode = CommonHelpers.newObjectNode(batchFactory, batchFactory)
        val batchContext = JsonBuilderContext(batchNode, batchFactory, batch.mapper)
        batchInfo?.let { path ->
            serializeBatchInfo(path, batchContext, proxy.service.serializationRegistry)
        }
        batch.sink(batchNode)
        // A null query adds no key at all, unlike project and batchInfo.
        query?.let { ctx.put("query", it) }
        return proxy.service.callNotNullDefaults("Boards", "projectBoards", JsonObjectWrapper(root), isBackgroundCall = true, parser = BoardsProxyProjectBoardsResultElement())
    }
}
