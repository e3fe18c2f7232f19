package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * Sent to an application when it is uninstalled.
 */
@ApiSerializable
data class ApplicationUninstalledPayload(
    val clientId: String,
    val serverUrl: String,
    val userId: String?,
    val verificationToken: String?
) : ApplicationPayload
