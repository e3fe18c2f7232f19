/*
 * Asks the TeamDirectory service to restore one team by id, sending an object with a single "id"
 * string.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseRef
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun TeamDirectoryCompatProxy.restoreTeam(id: String): Ref<*> {
    fun createArgs(): JsonObjectWrapper {
        val nodeFactory = JsonNodeFactory(false)
        val sink = ObjectNode(nodeFactory)
        val c = JsonBuilderContext(sink, nodeFactory, objectMapper)
        c.putString("id", id)
        return JsonObjectWrapper(sink)
    }

    // The lambda gives the response value and its context to parseRef, and its result is returned
    // as the Ref.
    return service.callNotNull("TeamDirectory", "restoreTeam", createArgs(), true) { v, context ->
        parseRef(v, context)
    }
}
