/*
 * States reported around merging a review: loading, failure, a changed review state, a merge
 * result, a safe-merge message, a participant added or removed, and the issue-link status.
 */
package mobile.code.review.model

import circlet.code.api.CodeReviewState
import circlet.code.api.SafeMergeMessage
import circlet.code.review.MergeButtonVM

sealed class MobileReviewMergeState {
    object Loading : MobileReviewMergeState()

    data class Failure(val throwable: Throwable) : MobileReviewMergeState()

    data class StateChanged(
        val state: CodeReviewState,
        val isMergeRequest: Boolean
    ) : MobileReviewMergeState()

    data class MergeResult(
        val result: MergeButtonVM.MergeResult
    ) : MobileReviewMergeState()

    data class SafeMerge(val message: SafeMergeMessage) : MobileReviewMergeState()

    data class Participant(val state: State) : MobileReviewMergeState() {
        enum class State {
            ADDED,
            REMOVED
        }
    }

    /**
     * linked defaults to null, so a null value, distinct from true or false, marks a link status
     * that is not yet known.
     */
    data class IssueLink(val linked: Boolean? = null) : MobileReviewMergeState()
}
