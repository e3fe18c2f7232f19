/*
 * Sends a TeamDirectory deactivate request whose JSON holds the id and, when given, since as an
 * ISO date and at as a formatted date-time. DeactivateResult1Parser turns the reply into a Ref.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.formatDateTime
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.platform.api.toIsoString

internal class DeactivateResult1(val proxy: TeamDirectoryCompatProxy, val id: String?, val since: KotlinXDate?, val at: KotlinXDateTime?) {
    suspend operator fun invoke() : Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("id", id)
        // Absent values are omitted, not written as null.
        since?.let {
            context.addDate(it.toIsoString(), "since")
        }
        at?.let {
            // Unlike addDate, addDateTime takes the field name first and the value second.
            context.addDateTime("at", formatDateTime(it))
        }
        return proxy.service.call("TeamDirectory", "deactivate", JsonObjectWrapper(node), true, null, DeactivateResult1Parser())
    }
}
