package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * External tracker issue's public id in an output.
 */
@ApiSerializable
data class ExternalIssueIdOut(
    val prefix: String,
    val id: String
)
