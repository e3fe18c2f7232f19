/*
 * Callback that asks the approval rule model to add reviewers, in a coroutine launched under the
 * given lifetime.
 */
package circlet.android.ui.mr

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import mobile.code.review.model.ApprovalRuleModel

class ApprovalRuleAddCallback(
    private val lifetime: Lifetime,
    private val presenter: MergeRequestDetailsPresenter,
    private val model: ApprovalRuleModel
) : () -> Unit {
    override fun invoke() {
        // presenterContext must be non-null when this runs, or the !! throws.
        launch(lifetime, presenter.presenterContext!!) {
            model.onAddReviewers()
        }
    }
}
