package mobile.code.review

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeReviewRecord
import circlet.planning.ExternalIssue
import circlet.planning.api.impl.toExternalIssues
import runtime.reactive.awaitLoaded
import circlet.vm.ClientVMBase

class UnlinkExternalIssueLambda(private val vm: MobileReviewVM) : () -> Any? {
    override fun invoke(): Any? {
        // The action yields null when issues can't be edited, false once the issue is unlinked
        return ClientVMBase.newGlobalAction1(vm) { it: ExternalIssue ->
            if (awaitLoaded(vm.canEditIssues.loadingValues)) {
                // The project id is the last loaded one of the review's project.
                val projectId = (awaitLoaded(vm.commonVM.projectId.lastLoaded)).let { ProjectIdentifier.Id(it) }
                // The review id comes from the loaded review record.
                val reviewId = (awaitLoaded(vm.commonVM.reviewRecord)).let { listOf(ReviewIdentifier.Id(it.id)) }
                // The external issue is identified by its prefix and id together.
                vm.workspace.client.api.toExternalIssues().deleteExternalIssueTracker(projectId, it.issuePrefix, it.issueId, reviewId)
                false
            } else null
        }
    }
}
