/*
 * Deserializes a JSON element through the serialization registry held by the call context, passing
 * that same context along.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonElement
import runtime.json.JsonObject

object ParseARecordReference {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        val registry: ExtendableSerializationRegistry = context.registry
        val objectMapper = runtime.json.objectMapper
        // Any element that is not a JsonObject throws ClassCastException at this cast, before the
        // registry is reached.
        return registry.deserializeWithRegistry(element as JsonObject, context)
    }
}
