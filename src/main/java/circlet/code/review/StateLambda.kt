package circlet.code.review

import circlet.code.api.CodeReviewState
import circlet.client.api.GitMergeStatus
import circlet.code.isDeleted
import circlet.platform.client.refProperty
import runtime.reactive.XTrackableLifetimed

/**
 * Computes the display state of the merge request:
 * - DELETED when the merge request is deleted;
 * - MERGED when the branch pair is merged;
 * - MERGING when the pair is stale, the review is opened and the merge status is AlreadyMerged;
 * - CLOSING when the pair is stale, the review is opened and the source or target is up to date;
 * - otherwise the state derived from the review state.
 */
 class StateLambda(private val vm: MergeRequestVMImpl) : Function1<XTrackableLifetimed, ReviewDisplayState> {

    override fun invoke(trackable: XTrackableLifetimed): ReviewDisplayState {
        val vm = vm
        if (vm.mergeRequest.isDeleted()) {
            return ReviewDisplayState.DELETED
        }
        // Read before the branch pair so both feed the tracked dependencies on every call, except
        // when deleted.
        val isMergeable = trackable.read(vm.statusValue)

        val branchPair = trackable.read(vm.branchPair)
        val mergeRequestState = trackable.read(vm.mergeRequest.refProperty()).state

        // Merged wins over every other state, including a stale pair with pending status checks.
        if (branchPair.isMerged == true) {
            return ReviewDisplayState.MERGED
        }
        // MERGING and CLOSING need a known merge status; a null status falls through to the review
        // state.
        if (branchPair.isStale == true && isMergeable != null && mergeRequestState == CodeReviewState.Opened) {
            // AlreadyMerged is checked before the up-to-date flags, so it takes precedence when
            // both hold.
            if (isMergeable.mergeStatus == GitMergeStatus.AlreadyMerged) {
                return ReviewDisplayState.MERGING
            }
            if (isMergeable.sourceUpToDate == true || isMergeable.targetUpToDate == true) {
                return ReviewDisplayState.CLOSING
            }
        }
        return ReviewDisplayState.fromApiState(mergeRequestState)
    }
}
