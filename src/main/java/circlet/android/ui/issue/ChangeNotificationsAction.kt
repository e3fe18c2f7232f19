/*
 * Wraps the received flag in a ChangeNotifications action and dispatches it to the fragment
 * unchanged.
 */
package circlet.android.ui.issue

class ChangeNotificationsAction(private val fragment: EditIssueFragment) : Function1<Boolean, Unit> {
  override fun invoke(it: Boolean) {
    val element: EditIssueContract.Action.ChangeNotifications = EditIssueContract.Action.ChangeNotifications(it)
    fragment.dispatchAction(element)
  }
}
