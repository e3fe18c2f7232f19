/*
 * Reports whether the files provider marked the review as having too many files; a value not yet
 * loaded counts as false.
 */
package mobile.code.review.diff

import runtime.reactive.XTrackableLifetimed
import runtime.reactive.valueOrNull

internal class MobileCodeReviewDiffVMTooManyFilesInReview1(private val viewModel: MobileCodeReviewDiffVM) :
    (XTrackableLifetimed) -> Boolean {
    override fun invoke(trackable: XTrackableLifetimed): Boolean =
        trackable.read(viewModel.filesProvider.tooManyFilesInReview).valueOrNull() ?: false
}
