/*
 * Sends the Boards findBoardAndSprintOrDefault call once requireApiFlag has checked
 * Boards.Flags.FindBoardAndSprintOrDefault against the service. invoke builds a root JSON object
 * holding a nested project node and the optional board and sprint name-or-id strings. It then
 * wraps that object in JsonObjectWrapper and hands
 * BoardsProxyFindBoardAndSprintOrDefaultResultParser the response.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.planning.Boards
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import androidx.profileinstaller.CommonHelpers
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

// Checks the API flag, then builds the request body for Boards.findBoardAndSprintOrDefault and sends it.
private class BoardsProxyFindBoardAndSprintOrDefaultResult1(
    private val proxy: BoardsProxy,
    private val boardNameOrId: String?,
    private val sprintNameOrId: String?,
    private val project: ProjectIdentifier?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // The flag check comes before any JSON is built, so if it throws, no body is built and
        // nothing is sent.
        requireApiFlag(Boards.Flags.FindBoardAndSprintOrDefault, proxy.service)
        // A plain Jackson factory; false turns off its exact BigDecimal setting.
        val nodeFactory = JsonNodeFactory(false)
        val parNode = ObjectNode(nodeFactory)
        val parSink = JsonBuilderContext(parNode, nodeFactory, objectMapper)
        run {
            val projectContext = parSink.valueContext("project")
            val projectNodeFactory = projectContext.nodeFactory
            val projectNode = CommonHelpers.newObjectNode(projectNodeFactory, projectNodeFactory)
            val projectSink = JsonBuilderContext(projectNode, projectNodeFactory, projectContext.mapper)
            // A null project still has its node passed to projectContext.sink below.
            if (project != null) {
                writeProjectIdentifier(project, projectSink, proxy.service.serializationRegistry)
            }
            projectContext.sink(projectNode)
        }
        // Each name-or-id key is omitted when null, so a request may carry neither, one or both.
        if (boardNameOrId != null) {
            parSink.addStringField("boardNameOrId", boardNameOrId)
        }
        if (sprintNameOrId != null) {
            parSink.addStringField("sprintNameOrId", sprintNameOrId)
        }
        // Wrapping follows every field write.
        val wrapper = JsonObjectWrapper(parNode)
        return proxy.service.callNotNullDefaults(
            "Boards",
            "findBoardAndSprintOrDefault",
            wrapper,
            true,
            BoardsProxyFindBoardAndSprintOrDefaultResultParser()
        )
    }
}
