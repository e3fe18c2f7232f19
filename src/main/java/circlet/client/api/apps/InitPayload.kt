package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * Sent to an application when it is installed, with its credentials.
 */
@ApiSerializable
data class InitPayload(
    val clientId: String,
    val clientSecret: String,
    val serverUrl: String,
    val state: String?,
    val userId: String?,
    val verificationToken: String?
) : ApplicationPayload
