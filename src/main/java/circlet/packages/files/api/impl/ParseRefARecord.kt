/*
 * Wraps registry-based deserialization in a callable object: invoke hands the element, as a
 * JsonObject, to ExtendableSerializationRegistry using the call context's registry.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonObject
import runtime.json.JsonElement

class ParseRefARecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext) =
        ExtendableSerializationRegistry.deserializeWithRegistry(context.registry, element as JsonObject, context)
    companion object { val INSTANCE = ParseRefARecord() }
}
