/*
 * Serializes the arguments of a sprint-creation request into one JSON object and sends it as the
 * Boards createSprint call. invoke builds a root ObjectNode through a JsonBuilderContext and adds
 * name, optional description and the two dates. It nests board and launch as child objects, each
 * built in its own node and sink taken from a named valueContext of the root sink. The launch step
 * also yields the wrapper around the root node, so it runs last, after every other field is in
 * parNode.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.planning.BoardIdentifier
import circlet.planning.SprintLaunch
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toIsoString
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

// Builds the request body for Boards.createSprint and sends it.
private class BoardsProxyCreateSprintResult1(
    private val proxy: BoardsProxy,
    private val name: String,
    private val description: String?,
    private val from: KotlinXDate,
    private val to: KotlinXDate,
    private val board: BoardIdentifier?,
    private val launch: SprintLaunch?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val nodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val parNode = ObjectNode(nodeFactory)
        val parSink = JsonBuilderContext(parNode, nodeFactory, objectMapper)
        run {
            // Each nested value is built separately and then given back through its context's sink
            // under the key named here.
            val boardContext = parSink.valueContext("board")
            val boardNodeFactory = boardContext.nodeFactory
            val boardNode = CommonHelpers.newObjectNode(boardNodeFactory, boardNodeFactory)
            val boardSink = JsonBuilderContext(boardNode, boardNodeFactory, boardContext.mapper)
            // A null board skips serialization, but the node is still passed to boardContext.sink
            // below, so the board key is not left out.
            if (board != null) {
                writeBoardIdentifier(board, boardSink, proxy.service.serializationRegistry)
            }
            boardContext.sink(boardNode)
        }
        parSink.addStringField("name", name)
        // Unlike board, a null description leaves its key out of the body entirely.
        if (description != null) {
            parSink.addStringField("description", description)
        }
        // Dates are sent as ISO strings produced by toIsoString, not as JSON numbers or objects.
        parSink.putString("from", from.toIsoString())
        parSink.putString("to", to.toIsoString())
        // The wrapper comes out of this block, so any new root field belongs above it.
        val wrapper = run {
            val launchContext = parSink.valueContext("launch")
            val launchNodeFactory = launchContext.nodeFactory
            val launchNode = CommonHelpers.newObjectNode(launchNodeFactory, launchNodeFactory)
            val launchSink = JsonBuilderContext(launchNode, launchNodeFactory, launchContext.mapper)
            // As with board, a null launch still sends its node.
            if (launch != null) {
                writeSprintLaunch(launch, launchSink, proxy.service.serializationRegistry)
            }
            // Hands the launch node to its sink and wraps the root object
            JsonRequestWrapper.buildJsonObjectWrapper(launchContext.sink, launchNode, parNode)
        }
        // Results are read by CreateSprintResultElement into a sprint record reference.
        return proxy.service.callNotNullDefaults(
            "Boards",
            "createSprint",
            wrapper,
            true,
            CreateSprintResultElement()
        )
    }
}
