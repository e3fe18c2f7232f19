/*
 * Builds an HA_DefaultValue from a JSON object by passing the whole object to the context's
 * registry, without naming a type.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_DefaultValue
import runtime.json.JsonElement
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

suspend fun parseHaDefaultValue(reader: JsonElement, context: CallContext): HA_DefaultValue {
    // The element must be a JSON object for asObject. A null result from the registry is turned
    // into a NullPointerException by the !!, so callers never receive null.
    return context.registry.deserialize<HA_DefaultValue>(reader.asObject(), context)!!
}
