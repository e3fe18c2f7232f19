/*
 * Dispatches DeleteIssue; DeleteIssueAction attaches it to the confirmation dialog's delete
 * button.
 */
package circlet.android.ui.issue

class ConfirmDeleteAction(private val fragment: EditIssueFragment) : Function0<Unit> {
  override fun invoke() {
    fragment.dispatchAction(EditIssueContract.Action.DeleteIssue)
  }
}
