/*
 * Dispatches ChangeSubscription with true, regardless of the current state, since it reads none;
 * the Off counterpart passes false.
 */
package circlet.android.ui.issue

class TurnSubscriptionOnAction(private val fragment: EditIssueFragment) : Function0<Unit> {
  override fun invoke() {
    val element: EditIssueContract.Action.ChangeSubscription = EditIssueContract.Action.ChangeSubscription(true)
    fragment.dispatchAction(element)
  }
}
