/*
 * Carries the event payload sent when the external issues linked to a code review change: the
 * review reference and the linked issue identifiers.
 */
package circlet.code.api

import circlet.client.api.ExternalIssueEvent
import circlet.client.api.ExternalIssueIdOut
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@HttpApiDoc
class CodeReviewLinkedExternalIssuesChanged(
        val review: Ref<CodeReviewRecord>,
        val issues: List<ExternalIssueIdOut>
) : ExternalIssueEvent
