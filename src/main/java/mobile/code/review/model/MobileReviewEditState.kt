/*
 * Progress of saving review edits: loading, saved, or failed with a cause.
 */
package mobile.code.review.model

sealed class MobileReviewEditState {
    object Loading : MobileReviewEditState()
    object ChangesSaved : MobileReviewEditState()
    data class Failure(val throwable: Throwable) : MobileReviewEditState()
}
