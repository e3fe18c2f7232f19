/*
 * Sends the merge request's linked issues to the code review service's updateReviewReviewers call
 * and turns the returned records into a map from each issue id to the status id it got. External
 * issue ids are sent only when invoke's flag allows it.
 */
package circlet.code.review

import circlet.client.api.GenericIssueId
import circlet.client.api.PR_Project
import circlet.client.api.SpaceIssueId
import circlet.client.api.refToProjectIdentifier
import circlet.code.api.CodeReviewIssues
import circlet.code.api.MergeRequestRecord
import circlet.code.api.impl.asCodeReviewService
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient

internal class AutoUpdateStatusesUpdater(private val client: KCircletClient,
                                       private val project: Ref<PR_Project>,
                                       private val mergeRequest: Ref<MergeRequestRecord>,
                                       private val issues: CodeReviewIssues) {
    public suspend fun invoke(enabled: Boolean): Map<GenericIssueId, String?> {
        val proxy = client.apiService.asCodeReviewService()
        val projectIdentifier = project.refToProjectIdentifier()
        val reviewRecordId = mergeRequest.id
        val issueIds = issues.issueIds
        // External ids are sent as plain id strings, or as null when enabled is false, so that
        // call covers only Space issues.
        val issuesResult = proxy.updateReviewReviewers(
            projectIdentifier, reviewRecordId,
            issueIds,
            issues.externalIssueIds?.map { it.id }?.takeIf { enabled }
        )
        // Records flagged external are matched by id back to their ExternalIssueId in
        // issues.externalIssueIds, which keeps the tracker project data. All other records become
        // SpaceIssueId. If two records share a key, associateBy keeps the last one.
        return issuesResult.associateBy({
            if (it.isExternalIssue == true) issues.externalIssueIds!!.first { external -> external.id == it.issueId } else SpaceIssueId(
                it.issueId
            )
        }, {
            it.issueStatusId
        })
    }
}
