/*
 * Computes the source branch info for a merge request. The branch name is always included, but its
 * ref is included only in some cases.
 */
package circlet.code.review

import circlet.client.api.BranchInfo
import circlet.code.api.sourceBranchName
import runtime.reactive.XTrackableLifetimed

internal class SourceBranchInfoLoader(private val impl: MergeRequestVMImpl) : (XTrackableLifetimed) -> BranchInfo {
    override fun invoke(trackLifetime: XTrackableLifetimed): BranchInfo {
        val branchPair = trackLifetime.read(impl.branchPair)
        val status = trackLifetime.read(impl.statusValue)
        // This is true when the repository in review is selected or the status reports the source
        // as up to date. A missing status counts as false.
        val isOutdated = impl.repositoryInReview.selected || (status?.sourceUpToDate ?: false)
        val info = branchPair.sourceBranchInfo

        // The ref is blank when the branch info is missing, when its ref is null, or when
        // isOutdated holds.
        return BranchInfo(branchPair.sourceBranchName, if (info != null && !isOutdated) info.ref ?: "" else "")
    }
}
