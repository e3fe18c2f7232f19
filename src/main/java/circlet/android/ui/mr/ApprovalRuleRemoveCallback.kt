package circlet.android.ui.mr

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import mobile.code.review.model.ApprovalRuleModel

class ApprovalRuleRemoveCallback(
    private val lifetime: Lifetime,
    private val presenter: MergeRequestDetailsPresenter,
    private val model: ApprovalRuleModel
) : () -> Unit {
    override fun invoke() {
        // This calls onAddReviewers, the same as ApprovalRuleAddCallback, so both callbacks
        // currently do identical work.
        launch(lifetime, presenter.presenterContext!!) {
            model.onAddReviewers()
        }
    }
}
