package circlet.android.ui.documents.checklists

/**
 * Receives the link of the issue picked in the issues bottom sheet and adds it to the checklist.
 */
class ChecklistIssueCallback(private val fragment: ChecklistDocumentFragment) : (String) -> Unit {
    override fun invoke(link: String) {
        fragment.dispatchAction(ChecklistDocumentContract.Action.AddIssue(link))
    }
}
