/*
 * Creates the global action that syncs a review's linked issues with a new selection of space
 * issues and external issues. After checking that issues may be edited, it compares the selection
 * with the currently linked lists. Any additions are sent as review labels, gated by API flags,
 * and removals are unlinked one by one only when nothing is added. The action yields true after an
 * add attempt, false after unlinking, and null when editing is not allowed, the link flag is
 * missing or nothing changed.
 */
package mobile.code.review

import circlet.client.api.CommonIssueFlags
import circlet.client.api.ExternalIssueIdIn
import circlet.client.api.ProjectIdentifier
import circlet.code.api.CodeReviewService
import circlet.code.api.impl.asCodeReviewService
import circlet.planning.ExternalIssue
import circlet.planning.Issue
import circlet.planning.toIssueId
import circlet.planning.api.impl.toExternalIssues
import circlet.planning.api.impl.toIssues
import circlet.client.api.ReviewIdentifier
import runtime.reactive.awaitLoaded
import circlet.vm.ClientVMBase

class LinkIssuesAction(private val vm: MobileReviewVM) : () -> Any? {

    override fun invoke(): Any? {
        return ClientVMBase.newGlobalAction2(vm) { issues: List<Issue>, externalIssues: List<ExternalIssue> ->
            if (!awaitLoaded(vm.canEditIssues.loadingValues)) {
                return@newGlobalAction2 null
            }
            val projectKey = awaitLoaded(vm.commonVM.projectId.lastLoaded)
            val projectId = ProjectIdentifier.Id(projectKey)
            val reviewId = awaitLoaded(vm.commonVM.reviewRecord).id
            val currentIssues = awaitLoaded(vm.spaceIssues.loadingValues)
            val currentExternalIssues = awaitLoaded(vm.externalIssues.loadingValues)
            // Membership uses list equality, so with linked [A, B] and selection [B, C] this gives
            // [C], and the removed set below gives [A].
            val newIssues = issues.filterNot { issue ->
                return@filterNot currentIssues.contains(issue)
            }
            // Linked issues that are no longer in the selection
            val removedIssues = currentIssues.minus(issues.toSet())
            val newExternalIssues = externalIssues.filterNot { issue ->
                return@filterNot currentExternalIssues.contains(issue)
            }
            val removedExternalIssues = currentExternalIssues.minus(externalIssues.toSet())

            if (newIssues.isNotEmpty() || newExternalIssues.isNotEmpty()) {
                // The outer flag decides the outcome: when it is granted, the lambda returns true
                // whichever inner branch ran; without it, nothing is sent and the action returns
                // null.
                return@newGlobalAction2 vm.workspace.apiVersions.ifApiFlagGranted(CodeReviewService.Flags.LinkIssues, {
                    vm.workspace.apiVersions.ifApiFlagGranted(CommonIssueFlags.ExternalIssues, {
                        vm.workspace.client.api.asCodeReviewService()
                            .addReviewLabels(projectId, reviewId,
                                newIssues.map { profile -> profile.id },
                                newExternalIssues.map { issue -> ExternalIssueIdIn(issue.issuePrefix, issue.issueId) })
                    }, {
                        // Without the external-issue flag, only space issues are labelled, and the
                        // external additions are passed as null.
                        val logger = MobileReviewVM.logger
                        if (logger.isDebugEnabled()) logger.debug("Api flag \"CommonIssueFlags.ExternalIssues\" is not granted")
                        vm.workspace.client.api.asCodeReviewService()
                            .addReviewLabels(projectId, reviewId,
                                newIssues.map { profile -> profile.id },
                                null)
                    })
                    true
                }, {
                    val logger = MobileReviewVM.logger
                    if (logger.isDebugEnabled()) logger.debug("Api flag \"Flags.LinkIssues\" is not granted")
                    null
                })
            } else if (removedIssues.isNotEmpty() || removedExternalIssues.isNotEmpty()) {
                // Nothing new to link: unlink the removed issues from this review
                removedIssues.forEach { issue ->
                    vm.workspace.client.api.toIssues().removeIssue(projectId, issue.toIssueId(), listOf(ReviewIdentifier.Id(reviewId)))
                }
                // External trackers are removed by prefix and id, with this review's id as the
                // single review target.
                removedExternalIssues.forEach { issue ->
                    vm.workspace.client.api.toExternalIssues().deleteExternalIssueTracker(projectId, issue.issuePrefix, issue.issueId, listOf(ReviewIdentifier.Id(reviewId)))
                }
                return@newGlobalAction2 false
            }
            // Reached when the selection matches what is already linked.
            null
        }
    }
}
