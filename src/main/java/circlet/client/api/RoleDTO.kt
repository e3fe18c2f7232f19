package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A permission role: a named set of rights in a context.
 */
@ApiSerializable
data class RoleDTO(
    val id: String,
    val name: String,
    val context: PermissionContextIdentifier?
)
