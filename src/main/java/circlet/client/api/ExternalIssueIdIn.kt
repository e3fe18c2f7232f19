package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Public id of an external tracker's issue in an input.
 */
@ApiSerializable
data class ExternalIssueIdIn(
        val prefix: String,
        val id: String)
