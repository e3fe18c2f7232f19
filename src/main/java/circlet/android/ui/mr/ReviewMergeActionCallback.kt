package circlet.android.ui.mr

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import mobile.code.review.model.MobileReviewActionsModel

class ReviewMergeActionCallback(
    private val lifetime: Lifetime,
    private val presenter: MergeRequestDetailsPresenter,
    private val action: MobileReviewActionsModel.Merge.Action
) : () -> Unit {
    override fun invoke() {
        // The !! throws if the presenter has no coroutine context yet, so this must only run while
        // the presenter is attached.
        launch(lifetime, presenter.presenterContext!!, block = mergeActionBlock(action))
    }
}
