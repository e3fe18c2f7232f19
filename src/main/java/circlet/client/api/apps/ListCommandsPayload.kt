package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * Sent to an application to ask for its chat commands.
 */
@ApiSerializable
data class ListCommandsPayload(
    val clientId: String,
    val userId: String?,
    val verificationToken: String?
) : ApplicationPayload
