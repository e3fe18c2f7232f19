/*
 * Reads a FollowedColleagueSettingsDTO from a JSON object. followedMembers is passed to
 * parse_FollowedMembersSettings, and each projectAndTeams element goes through the registry as a
 * FollowedEntityDTO.
 */
package circlet.client.api.impl

import circlet.client.api.dashboard.FollowedColleagueSettingsDTO
import circlet.client.api.dashboard.FollowedEntityDTO
import circlet.client.api.dashboard.FollowedMembersSettings
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_FollowedColleagueSettingsDTO(reader: JsonElement, context: CallContext): FollowedColleagueSettingsDTO {
    val json = reader as JsonObject
    // parse_FollowedMembersSettings takes no call context. Both keys are required, and an empty
    // projectAndTeams array gives an empty list.
    return FollowedColleagueSettingsDTO(
        followedMembers = getElement("followedMembers", json)!!.let { parse_FollowedMembersSettings(it) },
        projectAndTeams = getElement("projectAndTeams", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<FollowedEntityDTO>(it.asObject(), context, "FollowedEntityDTO")!! } }
    )
}
