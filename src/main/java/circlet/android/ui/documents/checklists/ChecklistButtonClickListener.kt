/*
 * Handles clicks on the checklist document's controls, choosing behavior by the integer mode: 0
 * opens the issue picker sheet for the fragment's context, 1 turns on edit mode, and any other
 * value leaves it.
 */
package circlet.android.ui.documents.checklists

import android.view.View
import circlet.android.ui.issue.issueList.sheet.IssuesBottomSheet

class ChecklistButtonClickListener(private val fragment: ChecklistDocumentFragment, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                IssuesBottomSheet.show(
                    fragment.contextId ?: "",
                    fragment,
                    listOf(),
                    ChecklistIssueCallback(fragment)
                )
                return
            }
            1 -> {
                fragment.adapter?.run {
                    setDragMode(true)
                }
                fragment.dispatchAction(ChecklistDocumentContract.Action.EnableEditMode(true))
                fragment.hideBottomContainer()
                // The done button gets a new listener with mode 2, which falls into the else
                // branch and calls exitEditMode; binding!! throws if the fragment has no view
                // binding.
                fragment.binding!!.toolbar.doneButton.run {
                    visibility = View.VISIBLE
                    setOnClickListener(
                        ChecklistButtonClickListener(fragment, 2)
                    )
                }
                return
            }
            else -> {
                fragment.exitEditMode()
                return
            }
        }
    }
}
