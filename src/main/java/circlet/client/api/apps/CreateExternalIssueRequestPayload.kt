package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * Sent to an external issue tracker application to create an issue.
 */
@ApiSerializable
data class CreateExternalIssueRequestPayload(
    val clientId: String,
    val projectKey: String,
    val title: String,
    val description: String?,
    val userId: String?,
    val verificationToken: String?
) : ApplicationPayload
