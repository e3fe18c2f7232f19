package circlet.planning

import circlet.client.api.apps.ApplicationUnfurlContext
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

/**
 * Identifies an issue to unfurl; JvmSpecificSerializer writes it as its issue id alone.
 */
@HttpApiDoc
@ApiSerializable
data class IssueUnfurlContext(
    val issueId: String
) : ApplicationUnfurlContext
