/*
 * Opens the sub-items bottom sheet for the model's project, checklist and issue ids in the
 * fragment's child fragment manager, tagged SubItems.
 */
package circlet.android.ui.issue

class ShowSubItemsAction(
  private val items: EditIssueContract.ViewModel.SubItems,
  private val editable: Boolean,
  private val fragment: EditIssueFragment
) : Function0<Unit> {
  override fun invoke() {
    val tag: String = "SubItems"
    IssueSubItemsBottomSheet.newInstance(items.projectId, items.checklistId, items.issueId, editable).show(fragment.childFragmentManager,
        tag)
  }
}
