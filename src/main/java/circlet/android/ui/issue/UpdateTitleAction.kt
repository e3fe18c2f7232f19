/*
 * Forwards the title, the optional description and the focus flag to the fragment as one
 * UpdateTitleAndDescription action.
 */
package circlet.android.ui.issue

class UpdateTitleAction(private val fragment: EditIssueFragment) : Function3<String, String?, Boolean, Unit> {
  override fun invoke(title: String, description: String?, isFocused: Boolean) {
    fragment.dispatchAction(EditIssueContract.Action.UpdateTitleAndDescription(title, description, isFocused))
  }
}
