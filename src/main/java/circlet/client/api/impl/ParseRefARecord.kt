/*
 * Turns a JSON element into an ARecord through the call context's serialization registry instead
 * of a type-specific parser.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonElement
import runtime.json.asObject
import circlet.platform.api.ARecord

object ParseRefARecord : suspend (JsonElement, CallContext) -> ARecord {

    override suspend fun invoke(jsonElement: JsonElement, ctx : CallContext) : ARecord {
        // The cast throws ClassCastException if the registry yields something other than an
        // ARecord.
        return ExtendableSerializationRegistry.deserializeWithRegistry(ctx.registry, jsonElement.asObject(), ctx) as ARecord
    }

}
