/*
 * Resolves a commit links container through the call context's registry rather than a fixed parse
 * function, and returns whatever the registry produces as Any?.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonElement
import runtime.json.JsonObject

internal class ParseRefCommitLinksContainer {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        // Deserialized through the context's extendable registry
        val registry = context.registry
        // Any element that is not a JSON object fails this cast with ClassCastException.
        return ExtendableSerializationRegistry.deserializeWithRegistry(registry, element as JsonObject, context)
    }

    companion object {
        val instance = ParseRefCommitLinksContainer()
    }
}
