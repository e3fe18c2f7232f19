/*
 * Describes the removal of a link between a code review and an issue. The issue is named by its
 * prefix plus its id.
 */
package circlet.code.api

import circlet.client.api.ExternalIssueEvent
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

@HttpApiDoc
@ApiSerializable
data class IssueCodeReviewLinkRemoved(
    val review: Ref<CodeReviewRecord>,
    val issuePrefix: String,
    val issueId: String
) : ExternalIssueEvent
