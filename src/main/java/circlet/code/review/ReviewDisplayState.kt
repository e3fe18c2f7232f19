/*
 * Display states for a review. fromApiState maps each API state to one of them but yields only
 * OPEN, CLOSED or DELETED; the other values never come from it.
 */
package circlet.code.review

import circlet.code.api.CodeReviewState

enum class ReviewDisplayState {
    OPEN,
    CLOSED,
    CLOSING,
    MERGING,
    MERGED,
    DELETED;

    companion object {
        fun fromApiState(apiState: CodeReviewState): ReviewDisplayState {
            return when (apiState) {
                CodeReviewState.Opened -> OPEN
                CodeReviewState.Deleted -> DELETED
                CodeReviewState.Closed -> CLOSED
            }
        }
    }
}
