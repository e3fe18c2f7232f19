/*
 * Dispatches ChangeSubscription with false, regardless of the current state, since it reads none;
 * the On counterpart passes true.
 */
package circlet.android.ui.issue

class TurnSubscriptionOffAction(private val fragment: EditIssueFragment) : Function0<Unit> {
  override fun invoke() {
    val element: EditIssueContract.Action.ChangeSubscription = EditIssueContract.Action.ChangeSubscription(false)
    fragment.dispatchAction(element)
  }
}
