/*
 * Serializable pairing of a member profile reference with the list of project roles it holds.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class ParticipantOnProject(
    val profile: Ref<TD_MemberProfile>,
    val roles: List<ProjectRoleApi>
)
