package circlet.code.review

import circlet.client.api.BranchInfo
import circlet.code.api.getTargetBranchName
import runtime.reactive.XTrackableLifetimed

// Builds the target branch info; the ref is left empty when missing or when the target is up to date.
class TargetBranchInfoLambda(private val vm: MergeRequestVMImpl) : Function1<XTrackableLifetimed, BranchInfo> {
    override fun invoke(trackable: XTrackableLifetimed): BranchInfo {
        val branchPair = trackable.read(vm.branchPair)
        val statusValue = trackable.read(vm.mergeStatus)
        // A deleted repository counts as up to date, so its ref is always blanked.
        val targetUpToDate = vm.repositoryInReview.deleted || statusValue?.targetUpToDate == true
        val branchInfo = branchPair.targetBranchInfo

        val ref = branchInfo?.ref
        // An empty string, not null, marks "no ref"; the branch name is still filled in.
        val resultRef = if (ref == null || targetUpToDate) "" else ref
        val targetBranchName = branchPair.getTargetBranchName()
        return BranchInfo(targetBranchName, resultRef)
    }
}
