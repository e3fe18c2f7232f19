/*
 * Hands the whole JSON object to the registry and returns the Settings it builds.
 */
package circlet.client.api.impl

import circlet.client.api.Settings
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

suspend fun parseSettings(reader: JsonElement, context: CallContext): Settings {
    // No type name is given to the registry here. A null result throws NullPointerException.
    return context.registry.deserialize<Settings>(reader.asObject(), context)!!
}
