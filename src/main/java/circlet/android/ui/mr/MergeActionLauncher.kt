/*
 * Wraps a review merge action as a no-argument callback; each invoke launches the action on the
 * given lifetime and throws a NullPointerException if the presenter has no context yet.
 */
package circlet.android.ui.mr

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import mobile.code.review.model.MobileReviewActionsModel

// Runs a merge action in the presenter's coroutine context
internal class MergeActionLauncher(
    private val lifetime: Lifetime,
    private val presenter: MergeRequestDetailsPresenter,
    private val action: MobileReviewActionsModel.Merge.Action
) : () -> Unit {
    override fun invoke() {
        lifetime.launch(presenter.presenterContext!!) {
            action.action()
        }
    }
}
