/*
 * External issue event naming one issue by its prefix and id.
 */
package circlet.planning

import circlet.client.api.ExternalIssueEvent
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProvideExternalIssueData(
    val issuePrefix: String,
    val issueId: String
): ExternalIssueEvent
