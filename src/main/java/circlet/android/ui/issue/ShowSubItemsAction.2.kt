/*
 * When invoked, opens a sub-items bottom sheet for the given project, checklist and issue ids.
 */
package circlet.android.ui.issue

internal class ShowSubItemsAction(
    private val subItems: EditIssueContract.ViewModel.SubItems,
    private val readOnly: Boolean,
    private val ownerFragment: EditIssueFragment
) : () -> Unit {
    override fun invoke() {
        // Showing it through the child fragment manager ties the sheet's lifecycle to the owner
        // fragment.
        IssueSubItemsBottomSheet.newInstance(subItems.projectId, subItems.checklistId, subItems.issueId, readOnly)
            .show(ownerFragment.childFragmentManager, "SubItems")
    }
}
