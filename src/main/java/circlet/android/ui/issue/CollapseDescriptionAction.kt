/*
 * Passes the received collapse flag to the fragment as a CollapseDescription action, without any
 * checks.
 */
package circlet.android.ui.issue

class CollapseDescriptionAction(private val fragment: EditIssueFragment) : Function1<Boolean, Unit> {
  override fun invoke(it: Boolean) {
    val element: EditIssueContract.Action.CollapseDescription = EditIssueContract.Action.CollapseDescription(it)
    fragment.dispatchAction(element)
  }
}
