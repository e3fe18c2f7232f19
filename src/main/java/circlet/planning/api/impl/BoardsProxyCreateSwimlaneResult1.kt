/*
 * Builds a two-field JSON request for the Boards createSwimlane call and returns the parsed
 * result. invoke writes name into a fresh root object, then adds sprint and wraps the root in one
 * step, so sprint stays the last field.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

// Builds the request body for Boards.createSwimlane and sends it.
private class BoardsProxyCreateSwimlaneResult1(
    private val proxy: BoardsProxy,
    private val name: String,
    private val sprint: String,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val nodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val parNode = ObjectNode(nodeFactory)
        val parSink = JsonBuilderContext(parNode, nodeFactory, objectMapper)
        // Both name and sprint are non-null, so neither key is ever omitted.
        parSink.addStringField("name", name)
        val wrapper = CommonHelpers.addStringFieldAndWrap(parSink, "sprint", sprint, parNode)

        // Results are read by BoardsProxyCreateSwimlaneResultParser.
        return proxy.service.callNotNullDefaults("Boards", "createSwimlane", wrapper, true, BoardsProxyCreateSwimlaneResultParser())
    }
}
