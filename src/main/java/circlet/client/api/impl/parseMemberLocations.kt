/*
 * Builds MemberLocations by giving the whole JSON object to the context registry without naming a
 * type.
 */
package circlet.client.api.impl

import circlet.client.api.td.MemberLocations
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

suspend fun parseMemberLocations(reader: JsonElement, context: CallContext): MemberLocations {
    // A non-object element fails in asObject, and a null registry result fails at the !!.
    return context.registry.deserialize<MemberLocations>(reader.asObject(), context)!!
}
