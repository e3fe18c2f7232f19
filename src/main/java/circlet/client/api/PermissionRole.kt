package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A role listed in the permission editor, with the number of members and teams that hold it.
 */
@ApiSerializable
data class PermissionRole(
    val role: RoleDTO,
    val membersCount: Int,
    val teamsCount: Int
)
