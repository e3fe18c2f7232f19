/*
 * Builds the status choice offered for each issue linked to the merge request: the selectable
 * statuses, the current status and a default target. Its inputs match the return types of
 * AutoUpdateStatusesFlow, LinkedCodeReviewsLoader, SpaceIssueStatusLoader and
 * ExternalIssueStatusLoader. An issue is left out when it has no entry in the status map or no
 * non-empty status list.
 */
package circlet.code.review

import circlet.client.api.ExternalIssueId
import circlet.client.api.GenericIssueId
import circlet.client.api.IssueStatus
import circlet.client.api.SpaceIssueId
import circlet.code.api.CodeReviewIssues
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewState
import circlet.code.api.MergeRequestRecord
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.PropertyImpl

internal class LinkedIssueTargetStatuses(private val issues: CodeReviewIssues, private val mergeRequest: Ref<MergeRequestRecord>) {
    public suspend fun invoke(lt: Lifetimed, issueStatusNames: Map<GenericIssueId, String?>?, linkedReviews: Map<GenericIssueId, List<CodeReviewRecord>>, statuses: List<IssueStatus>?, externalStatuses: Map<String, List<IssueStatus>>?): List<MergeOperationVM.TargetIssueStatus> {
        // A null status map gives an empty list, so no issue gets a target status.
        if (issueStatusNames == null) return emptyList()

        return issues.combinedIssueIds().mapNotNull { issueId ->
            // Another open merge request on the same issue means no current status is preselected
            val hasOpenedRelatedCodeReviews = linkedReviews[issueId].orEmpty().any { it.id != mergeRequest.id && it.state == CodeReviewState.Opened && it is MergeRequestRecord }
            // Issues absent from the map are skipped even when they have linked reviews.
            if (issueId !in issueStatusNames) return@mapNotNull null
            // A null value in the map also falls through to the default below.
            val currentStatus = if (hasOpenedRelatedCodeReviews) null else issueStatusNames[issueId]
            // An empty status list counts as missing, which keeps the later first() call
            // from throwing.
            val issueStatuses = when (issueId) {
                is SpaceIssueId -> statuses?.takeIf { it.isNotEmpty() }
                is ExternalIssueId -> externalStatuses?.get(issueId.externalTrackerProjectId)?.takeIf { it.isNotEmpty() }
                else -> null
            } ?: return@mapNotNull null
            // The default target is the current status, else the first resolved status, else the
            // first status. With no current status and statuses [Open, Fixed(resolved)], the
            // default is Fixed; with none resolved, it is Open. The last argument records that
            // another merge request is open on the issue.
            val targetIssueStatus = MergeOperationVM.TargetIssueStatus(
                issueId,
                PropertyImpl(currentStatus),
                currentStatus ?: issueStatuses.firstOrNull { it.resolved }?.id ?: issueStatuses.first().id,
                issueStatuses,
                hasOpenedRelatedCodeReviews
            )
            targetIssueStatus
        }
    }
}
