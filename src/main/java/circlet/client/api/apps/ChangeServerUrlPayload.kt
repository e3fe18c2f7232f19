package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * Sent to an application when the organization URL changed.
 */
@ApiSerializable
data class ChangeServerUrlPayload(
    val clientId: String,
    val newServerUrl: String,
    val userId: String?,
    val verificationToken: String?
) : ApplicationPayload
