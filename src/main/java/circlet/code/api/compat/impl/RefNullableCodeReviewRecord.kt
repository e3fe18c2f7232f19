/*
 * Deserializes a JSON element through the registry held by the call context; the element is cast
 * to JsonObject, so any other element type throws ClassCastException.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonElement
import runtime.json.JsonObject

internal object RefNullableCodeReviewRecord : suspend (JsonElement, CallContext) -> Any? {

    override suspend fun invoke(it: JsonElement, context: CallContext): Any? {
        return ExtendableSerializationRegistry.deserializeWithRegistry(context.registry, it as JsonObject, context)
    }
}
