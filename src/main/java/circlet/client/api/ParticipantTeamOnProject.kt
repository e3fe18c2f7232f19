/*
 * Serializable pairing of a team reference with the list of project roles given to that team.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class ParticipantTeamOnProject(
    val team: Ref<TD_Team>,
    val roles: List<ProjectRoleApi>
)
