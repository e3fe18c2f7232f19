/*
 * Sends a TeamDirectory requestMembershipRevoke call with a JSON object that holds the membership
 * id and the till date, converted by toJsonValue.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toJsonValue
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun TeamDirectoryCompatProxy.requestMembershipRevoke(id: String, till: KotlinXDateTime) {
    fun createArgs(): JsonObjectWrapper {
        val nodeFactory = JsonNodeFactory(false)
        val sink = ObjectNode(nodeFactory)
        val c = JsonBuilderContext(sink, nodeFactory, objectMapper)
        c.putString("id", id)
        c.putValue("till", till.toJsonValue())
        return JsonObjectWrapper(sink)
    }

    // The return value of service.call is dropped, so this returns Unit once the call finishes,
    // and any exception from the call reaches the caller.
    service.call("TeamDirectory", "requestMembershipRevoke", createArgs(), true)
}
