/*
 * External issue event naming a merge request and an issue, by prefix and id, with a new status
 * that may be null.
 */
package circlet.code.api

import circlet.client.api.ExternalIssueEvent
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UpdateIssueStatusOnMergeRequestMerge(
    val review: Ref<MergeRequestRecord>,
    val newStatus: String?,
    val issuePrefix: String,
    val issueId: String
) : ExternalIssueEvent
