package circlet.client.api.compat.impl

import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Calls "unfortunate" on "TestServices" with an empty argument object and returns its text result.
 */
internal suspend fun TestServicesProxy.unfortunateResult(): String? {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    // The call takes no arguments, so the builder adds nothing to the request object.
    val builder = JsonBuilderContext(node, factory, objectMapper)
    // The request carries only the empty node; the result element becomes the returned string.
    return ApiService.callNotNullDefaults(service, "TestServices", "unfortunate", JsonObjectWrapper(node), true, ::unfortunateResultElement)
}
