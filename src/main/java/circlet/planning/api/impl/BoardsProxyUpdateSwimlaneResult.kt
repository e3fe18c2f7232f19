/*
 * Sends the Boards updateSwimlane call with a JSON body built from the swimlane key and an
 * optional name.
 */
package circlet.planning.api.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class BoardsProxyUpdateSwimlaneResult(
    private val proxy: BoardsProxy,
    private val swimlane: String,
    private val name: String?
) {
    suspend operator fun invoke() {
        val factory = JsonNodeFactory(false)
        val body = ObjectNode(factory)
        val builder = JsonBuilderContext(body, factory, objectMapper)
        // The swimlane value is always sent, while name is added only when non-null, so a null
        // name leaves that key out.
        builder.addString("swimlane", swimlane)
        if (name != null) builder.addString("name", name)
        proxy.service.callDefaults("Boards", "updateSwimlane", JsonObjectWrapper(body), true)
    }
}
