/*
 * Callback for a single merge action from the mobile review actions model. Invoking it launches a
 * coroutine under the given lifetime, on the presenter's context, and mergeActionBlock supplies
 * the coroutine's body.
 */
package circlet.android.ui.mr

import kotlinx.coroutines.CoroutineScope
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import mobile.code.review.model.MobileReviewActionsModel

class ReviewMergeActionCallback(
    private val lifetime: Lifetime,
    private val presenter: MergeRequestDetailsPresenter,
    private val action: MobileReviewActionsModel.Merge.Action
) : () -> Unit {
    override fun invoke() {
        launch(lifetime, presenter.presenterContext!!, block = mergeActionBlock(action))
    }
}

/** Runs the merge button's own action inside the launched coroutine. */
private fun mergeActionBlock(action: MobileReviewActionsModel.Merge.Action): suspend CoroutineScope.() -> Unit = {
    action.action()
}
