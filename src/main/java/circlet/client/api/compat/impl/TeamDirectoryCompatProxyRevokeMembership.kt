/*
 * Sends a TeamDirectory revokeMembership call whose arguments are the membership id and the till
 * date turned into a JSON value by toJsonValue.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toJsonValue
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun TeamDirectoryCompatProxy.revokeMembership(id: String, till: KotlinXDateTime) {
    fun createArgs(): JsonObjectWrapper {
        val nodeFactory = JsonNodeFactory(false)
        val sink = ObjectNode(nodeFactory)
        val c = JsonBuilderContext(sink, nodeFactory, objectMapper)
        c.putString("id", id)
        c.putValue("till", till.toJsonValue())
        return JsonObjectWrapper(sink)
    }

    // Only completion matters here: the call's result is discarded, so the function returns Unit,
    // and any failure from service.call passes to the caller.
    service.call("TeamDirectory", "revokeMembership", createArgs(), true)
}
