package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Asks for the rights a profile has in a permission context.
 */
@ApiSerializable
data class ContextProfileRightsIn(
    val context: PermissionContextIdentifier,
    val profile: ProfileIdentifier
)
