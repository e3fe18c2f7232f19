/*
 * Saves the edited issue only when its title is not blank; a blank title shows the required-field
 * message and scrolls the form back to the top.
 */
package circlet.android.ui.issue

class SaveIssueRunnable(private val fragment: EditIssueFragment) : Runnable {

    public override fun run() {
        if (!fragment.binding!!.issueEditDescriptionItem.title.getText().isNullOrBlank()) {
            // When the args hold neither an issue id nor a number, title and description are
            // dispatched ahead of Save, with null text sent as an empty string.
            if (fragment.args.issueId == null && fragment.args.issueNumber == null) {
                val title = fragment.binding!!.issueEditDescriptionItem.title.getText()?.toString() ?: ""
                val description = fragment.binding!!.issueEditDescriptionItem.description.getText()?.toString() ?: ""
                fragment.dispatchAction(EditIssueContract.Action.UpdateTitleAndDescription(title, description, true))
            }
            fragment.dispatchAction(EditIssueContract.Action.Save)
        } else {
            fragment.binding!!.issueEditDescriptionItem.requiredMessage.setVisibility(android.view.View.VISIBLE)
            fragment.binding!!.scrollView.smoothScrollTo(0, 0)
        }
    }
}
