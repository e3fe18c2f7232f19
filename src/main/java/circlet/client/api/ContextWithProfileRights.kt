package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The rights a profile has in a permission context, by right code.
 */
@ApiSerializable
data class ContextWithProfileRights(
    val context: PermissionContextIdentifier,
    val profile: ProfileIdentifier,
    val rights: List<String>
)
