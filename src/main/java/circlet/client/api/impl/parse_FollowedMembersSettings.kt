/*
 * Reads a FollowedMembersSettings from a JSON object: members is an array of text values read with
 * asText2, and enabled is a boolean.
 */
package circlet.client.api.impl

import circlet.client.api.dashboard.FollowedMembersSettings
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

/**
 * Unlike the other readers, it is not suspend and takes no call context. Both keys are required.
 */
fun parse_FollowedMembersSettings(reader: JsonElement): FollowedMembersSettings {
    val json = reader as JsonObject
    return FollowedMembersSettings(
        members = getElement("members", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText2() } },
        enabled = getElement("enabled", json)!!.asValue().asBoolean()
    )
}
