/*
 * Handles clicks on an IssueSubItemsBottomSheet's buttons, chosen by id: 0 finishes editing, 1 and
 * 2 dismiss the sheet, and every other id leaves edit mode.
 */
package circlet.android.ui.issue

import android.view.View

import circlet.android.ui.documents.checklists.ChecklistDocumentContract

class ButtonClickListener(
    val sheet: IssueSubItemsBottomSheet,
    val id: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                val recyclerView = sheet.recyclerView
                val adapter = sheet.adapter
                // Runs only once both the list and its adapter are set up
                if (recyclerView != null && adapter != null) {
                    sheet.onDoneEditing(recyclerView, adapter)
                }
            }
            1 -> {
                sheet.dismissSheet()
            }
            2 -> {
                sheet.dismissSheet()
            }
            else -> {
                // Drag mode is turned off on the adapter, when there is one, before edit mode is
                // disabled through the sheet's dispatched action.
                sheet.adapter?.setDragMode(false)
                sheet.dispatchAction(ChecklistDocumentContract.Action.EnableEditMode(false))
            }
        }
    }
}
