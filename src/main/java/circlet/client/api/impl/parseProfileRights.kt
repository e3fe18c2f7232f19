/*
 * Builds ProfileRights from a JSON object that holds a required "profileToRights" array of
 * ProfileWithRights objects.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileRights
import circlet.client.api.ProfileWithRights
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parseProfileRights(reader: JsonElement, context: CallContext): ProfileRights {
    val json = reader as JsonObject
    // The registry reads each item under the type name ProfileWithRights, and the list keeps JSON
    // array order. An empty array gives an empty list, and a missing one throws.
    return ProfileRights(
        profileToRights = getElement("profileToRights", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ProfileWithRights>(it.asObject(), context, "ProfileWithRights")!! } }
    )
}
