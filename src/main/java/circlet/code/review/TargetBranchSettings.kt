package circlet.code.review

import circlet.client.api.refToProjectIdentifier
import circlet.code.api.MergeRequestBranchPair
import circlet.code.api.ProtectedBranchSettings
import circlet.code.api.getTargetBranchName
import circlet.code.api.impl.asCodeReviewService
import libraries.coroutines.extra.Lifetimed

/**
 * Loads the protected branch settings of the merge request's target branch.
 */
suspend fun Lifetimed.targetBranchSettings(branchPair: MergeRequestBranchPair, impl: MergeRequestVMImpl): ProtectedBranchSettings = impl.run {
    // No lookup for such a repository; the branch is treated as unprotected.
    if (repositoryInReview.deleted) {
        // Returned without any service call, so deleted repositories never reach the server.
        return ProtectedBranchSettings(false)
    }
    // The target branch name comes from the given pair, not from the view model's own branch pair.
    val targetBranchSettingsResponse = client.api.asCodeReviewService().setReviewTargetBranch(
        project.refToProjectIdentifier(),
        repositoryInReview.name,
        branchPair.getTargetBranchName()
    )
    return targetBranchSettingsResponse
}
