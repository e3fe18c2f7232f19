/*
 * Reads the review description in two steps: it first takes the loaded shared review model, then
 * that model's loaded description, which may be null.
 */
package mobile.code.review

import circlet.code.api.CodeReviewDescriptionRecord
import runtime.reactive.XTrackableLifetimedLoading

internal class ReviewDescriptionLoader(private val viewModel: MobileReviewVM) : (XTrackableLifetimedLoading) -> CodeReviewDescriptionRecord? {
    override fun invoke(loading: XTrackableLifetimedLoading): CodeReviewDescriptionRecord? {
        val reviewVM = loading.readLoadedValue(viewModel.commonVM.reviewVM.loadingValues)
        return loading.readLoadedValue(reviewVM.description)
    }
}
