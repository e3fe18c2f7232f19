package circlet.android.ui.documents.checklists

/**
 * Names of the quick actions a checklist issue row reports with its item.
 */
internal object QuickActionsHelper {
    /** The row itself was clicked: the issue is chosen. */
    const val ISSUE = "ISSUE"
}
