/*
 * Callback fixed to one profile id when it is built, so each participant needs its own instance.
 * Invoking it launches the removal on the presenter's context under the given lifetime.
 */
package circlet.android.ui.mr

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import mobile.code.review.model.ApprovalRuleModel

class ApprovalRuleRemoveCallback(
    private val lifetime: Lifetime,
    private val presenter: MergeRequestDetailsPresenter,
    private val model: ApprovalRuleModel,
    private val profileId: String
) : () -> Unit {
    override fun invoke() {
        // Removes the rule's participant with this profile id.
        launch(lifetime, presenter.presenterContext!!) {
            model.onRemoveParticipant(profileId)
        }
    }
}
