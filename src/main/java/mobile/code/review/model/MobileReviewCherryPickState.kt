/*
 * Cherry-pick progress: Loading, Complete with the mrRef string, or Failure whose throwable may be
 * null.
 */
package mobile.code.review.model

internal sealed class MobileReviewCherryPickState {
        object Loading : MobileReviewCherryPickState()

        data class Complete(val mrRef: String) : MobileReviewCherryPickState()

        data class Failure(val throwable: Throwable?) : MobileReviewCherryPickState()
    }
