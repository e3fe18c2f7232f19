/*
 * Turns a JSON element into an object through the serialization registry held by the call context,
 * instead of reading the record's fields here.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.ObjectMapper
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.objectMapper

private object ParseRefNullableCodeReviewRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        val serializationRegistry: ExtendableSerializationRegistry = context.registry
        val mapper: ObjectMapper = objectMapper
        // The cast throws ClassCastException for any element that is not a JSON object, so such
        // input fails here before the registry sees it.
        return serializationRegistry.deserializeWithRegistry(element as JsonObject, context)
    }
}
