package mobile.code.review

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeReviewRecord
import circlet.planning.Issue
import circlet.planning.api.impl.toIssues
import runtime.reactive.awaitLoaded
import circlet.vm.ClientVMBase

class UnlinkIssueLambda(private val vm: MobileReviewVM) : () -> Any? {
    override fun invoke(): Any? {
        // The action yields null when issues can't be edited, false once the issue is unlinked
        return ClientVMBase.newGlobalAction1(vm) { it: Issue ->
            if (awaitLoaded(vm.canEditIssues.loadingValues)) {
                // The project id is the last loaded one of the review's project.
                val projectId = (awaitLoaded(vm.commonVM.projectId.lastLoaded)).let { ProjectIdentifier.Id(it) }
                // The review id comes from the loaded review record.
                val reviewId = (awaitLoaded(vm.commonVM.reviewRecord)).let { listOf(ReviewIdentifier.Id(it.id)) }
                // The issue's links to this review are removed (Issues.removeCodeReviewLinks).
                vm.workspace.client.api.toIssues().removeIssue(projectId, IssueIdentifier.Id(it.id), reviewId)
                false
            } else null
        }
    }
}
