/*
 * Writes FollowedColleagueSettingsDTO as a nested followedMembers object and a projectAndTeams
 * array.
 */
package circlet.client.api.impl

import circlet.client.api.dashboard.FollowedColleagueSettingsDTO
import circlet.client.api.dashboard.FollowedEntityDTO
import circlet.client.api.dashboard.FollowedMembersSettings
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeFollowedColleagueSettingsDTO(value: FollowedColleagueSettingsDTO, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // followedMembers is always written, through serializeFollowedMembersSettings directly rather
    // than the registry.
    context.putObject("followedMembers") { serializeFollowedMembersSettings(value.followedMembers, this, registry) }
    // Each project or team entry becomes its own object via serializePolymorphic.
    context.putArray("projectAndTeams") { for (item in value.projectAndTeams) addObject { serializePolymorphic(item, this, registry) } }
}
