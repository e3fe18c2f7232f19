/*
 * Maps an integer action id to one edit-issue step on the fragment. Id 0 hides the keyboard and
 * goes to chat. Ids 1 to 5 request a board, status, checklist, parent or assignee field with no
 * custom field id. Id 6 opens a date picker seeded with the chip text. Id 7 sends a null due date,
 * and any other id restores the issue. Every branch except the picker sends its action through
 * dispatchAction.
 */
package circlet.android.ui.issue

import android.view.View

import circlet.android.runtime.utils.hideKeyboard

class EditIssueActionClickListener(
    private val fragment: EditIssueFragment,
    private val actionId: Int
) : View.OnClickListener {

    public override fun onClick(v: android.view.View?) {
        when (actionId) {
            0 -> {
                // When rootLayout is null, the keyboard step is skipped and only the chat action
                // is dispatched.
                fragment.rootLayout?.let {
                    it.hideKeyboard(true)
                }
                fragment.dispatchAction(EditIssueContract.Action.GoToChat)
            }
            1 -> {
                fragment.dispatchAction(
                    EditIssueContract.Action.AddField(
                        fieldType = IssueFieldType.BOARD,
                        customFieldId = null
                    )
                )
            }
            2 -> {
                fragment.dispatchAction(
                    EditIssueContract.Action.AddField(
                        fieldType = IssueFieldType.STATUS,
                        customFieldId = null
                    )
                )
            }
            3 -> {
                fragment.dispatchAction(
                    EditIssueContract.Action.AddField(
                        fieldType = IssueFieldType.CHECKLIST,
                        customFieldId = null
                    )
                )
            }
            4 -> {
                fragment.dispatchAction(
                    EditIssueContract.Action.AddField(
                        fieldType = IssueFieldType.PARENT,
                        customFieldId = null
                    )
                )
            }
            5 -> {
                fragment.dispatchAction(
                    EditIssueContract.Action.AddField(
                        fieldType = IssueFieldType.ASSIGNEE,
                        customFieldId = null
                    )
                )
            }
            6 -> {
                // binding!! throws if the fragment's binding is null; the chosen date goes to
                // DueDatePickedAction for this fragment.
                IssueViewUtils.showSimpleDatePicker(
                    fragment.requireContext(),
                    fragment.binding!!.chip.text.toString(),
                    DueDatePickedAction(fragment)
                )
            }
            7 -> {
                // The due-date item is sent with a null date instead of a picked one.
                fragment.dispatchAction(
                    EditIssueContract.Action.UpdateDate(
                        item = EditIssueContract.UnfilledItem.DueDate,
                        date = null
                    )
                )
            }
            else -> {
                fragment.dispatchAction(EditIssueContract.Action.RestoreIssue)
            }
        }
    }
}
