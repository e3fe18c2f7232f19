package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * Sent to an application when its client secret changed.
 */
@ApiSerializable
data class ChangeClientSecretPayload(
    val clientId: String,
    val newClientSecret: String,
    val userId: String?,
    val verificationToken: String?
) : ApplicationPayload
