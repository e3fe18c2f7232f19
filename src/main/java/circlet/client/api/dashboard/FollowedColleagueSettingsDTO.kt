/*
 * API form of followed-colleague widget settings: the followed member settings plus the followed
 * projects and teams.
 */
package circlet.client.api.dashboard

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class FollowedColleagueSettingsDTO(val followedMembers: FollowedMembersSettings,
                                   val projectAndTeams: List<FollowedEntityDTO>) : WidgetSettingsDTO
