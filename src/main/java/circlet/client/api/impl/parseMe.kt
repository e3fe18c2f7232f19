/*
 * Builds Me by giving the whole JSON object to the context registry without naming a type.
 */
package circlet.client.api.impl

import circlet.client.api.Me
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

suspend fun parseMe(reader: JsonElement, context: CallContext): Me {
    // asObject requires a JSON object, and a null registry result fails at the !!.
    return context.registry.deserialize<Me>(reader.asObject(), context)!!
}
