/*
 * Prepares an empty JSON argument object and a builder context over it, the same first steps the
 * other TestServices calls take. The function then ends by throwing NullPointerException.
 */
package circlet.client.api.compat.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

suspend fun openFluxResult1(`$proxy`: TestServicesProxy, source: LifetimeSource?): Unit {
    val factory = JsonNodeFactory(false)
    val args = ObjectNode(factory)
    JsonBuilderContext(args, factory, objectMapper)
    // the call is never made; this always fails
    throw NullPointerException()
}
