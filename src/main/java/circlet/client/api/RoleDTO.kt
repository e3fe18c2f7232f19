package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A permission role: a named set of rights in a context.
 */
@ApiSerializable
data class RoleDTO(
    val id: String,
    // The predefined role's key (such as PredefinedProjectRoleDescriptor's); null for a custom role.
    val key: String?,
    val name: String,
    val context: PermissionContextIdentifier?
)
