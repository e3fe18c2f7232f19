package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * Sent to an application with a refresh token it was granted.
 */
@ApiSerializable
data class RefreshTokenPayload(
    val clientId: String,
    val refreshToken: String,
    val scope: String,
    val userId: String?,
    val verificationToken: String?
) : ApplicationPayload
