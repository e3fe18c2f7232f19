/*
 * Client-side OnPremUpdates that forwards the updates query to an ApiService. It builds one JSON
 * object holding both boolean flags, sends it to the "OnPremUpdates"/"updates" call, and parses
 * the non-null reply into CProductUpdates.
 */
package circlet.client.api.impl

import runtime.json.objectMapper
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.CProductUpdates
import circlet.client.api.OnPremUpdates
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.mapper

internal class OnPremUpdatesProxy(private val service: ApiService) : OnPremUpdates {
    override suspend fun updates(withUnstable: Boolean, checkNow: Boolean): CProductUpdates {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putBoolean(withUnstable, "withUnstable")
        // checkNow is added in this step, after withUnstable, and the wrapped request is what gets
        // sent, so it carries both flags.
        val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(checkNow, context, "checkNow", node)
        return service.callNotNull("OnPremUpdates", "updates", wrapper, true) { element, callContext ->
            parseCProductUpdates(element, callContext)
        }
    }

}
