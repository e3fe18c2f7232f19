/*
 * Serializable external-issue event carrying the code review references linked to the issue named
 * by its prefix and id.
 */
package circlet.code.api

import circlet.client.api.ExternalIssueEvent
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

@HttpApiDoc
@ApiSerializable
class ExternalIssueLinkedCodeReviewsChanged(
        val issuePrefix: String,
        val reviews: List<Ref<CodeReviewRecord>>,
        val issueId: String
) : ExternalIssueEvent
