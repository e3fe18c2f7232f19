/*
 * Represents a review action request as loading, one of three kinds of success, or a failure that
 * carries its throwable.
 */
package mobile.code.review.model

import circlet.client.api.ExtensionActionResult

sealed class MobileReviewActionState {
    object ReviewerSuccess : MobileReviewActionState()

    object AuthorSuccess : MobileReviewActionState()

    data class CustomSuccess(val result: ExtensionActionResult) : MobileReviewActionState()

    object Loading : MobileReviewActionState()

    data class Failure(val throwable: Throwable) : MobileReviewActionState()
}
