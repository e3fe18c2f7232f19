/*
 * Deserializes a JSON object by delegating to the registry carried in the call context, passing
 * that same context along.
 */
package circlet.meetings.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.objectMapper

internal object ParseRefARecord : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        val registry: ExtendableSerializationRegistry = context.registry
        val mapper = objectMapper
        // Any element that is not a JsonObject fails this cast with ClassCastException before the
        // registry is reached.
        return registry.deserializeWithRegistry(element as JsonObject, context)
    }
}
