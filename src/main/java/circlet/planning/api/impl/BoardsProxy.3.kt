/*
 * Exposes the Boards remote API as suspend methods, each of which builds a JSON request object,
 * sends it through ApiService under the "Boards" service name and turns the reply into a typed
 * result with a matching element class. Every call is wrapped by the CallDecorator, which is
 * handed the request as a function rather than its result. Three methods keep their arguments in
 * separate result classes whose invoke builds and sends the request; getSprintsCount builds its
 * request inline.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.planning.BoardIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class BoardsProxy(val service: ApiService, private val decorator: CallDecorator) {
    suspend fun getBoard(boardId: BoardIdentifier): Ref<*> {
        // The bound invoke reference is passed unexecuted, so building and sending the request
        // both happen inside the decorator.
        return decorator.decorate(GetBoardResult(this, boardId)::invoke)
    }

    suspend fun findSprints(
        namesOrIds: List<String>,
        project: ProjectIdentifier?,
        batchInfo: BatchInfo?,
        withDeleted: Boolean?
    ): List<Sprint> {
        return decorator.decorate(FindSprintsResult(this, namesOrIds, project, batchInfo, withDeleted)::invoke)
    }

    suspend fun getBoardsAndSprintsInProject(
        project: ProjectIdentifier?,
        batchInfo: BatchInfo?,
        query: String?
    ): List<Board> {
        return decorator.decorate(GetBoardsAndSprintsResult(this, project, batchInfo, query)::invoke)
    }

    /**
     * The project and board nodes are attached even when their argument is null, so both keys are
     * always present, as empty objects in that case; withDeleted is non-nullable here and so is
     * always sent.
     */
    suspend fun getSprintsCount(project: ProjectIdentifier?, board: BoardIdentifier?, withDeleted: Boolean): Int {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)

            val jsonBuilderContext = JsonBuilderContext(node, factory, objectMapper)
            val projectField = jsonBuilderContext.field("project")
            val projectNode = ObjectNode(projectField.factory)
            val projectContext = JsonBuilderContext(projectNode, projectField.factory, projectField.mapper)
            project?.let { serializeProjectIdentifier(it, projectContext, service.serializationRegistry) }
            projectField.setter(projectNode)

            val boardField = jsonBuilderContext.field("board")
            val boardNode = ObjectNode(boardField.factory)
            val boardContext = JsonBuilderContext(boardNode, boardField.factory, boardField.mapper)
            board?.let { serializeBoardIdentifier(it, boardContext, service.serializationRegistry) }
            boardField.setter(boardNode)

            jsonBuilderContext.addBoolean(withDeleted, "withDeleted")

            val requestWrapper = JsonObjectWrapper(node)
            // The reply is read as a single integer value by GetSprintsCountElement.
            service.callNotNull("Boards", "getSprintsCount", requestWrapper, true, GetSprintsCountElement()::invoke)
        }
    }
}
