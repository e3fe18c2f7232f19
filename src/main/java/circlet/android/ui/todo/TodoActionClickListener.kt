/*
 * Handles a to-do item's action button. Kind 0 sends a delete action for the item to the creation
 * fragment. Every other kind opens issue creation with the item's text and then closes the sheet.
 */
package circlet.android.ui.todo

import android.view.View

import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.navigateSafe
import circlet.android.ui.projects.projectSelection.ProjectSelectionContract
import circlet.todo.TodoListItemVm

import com.jetbrains.space.GotoanyDirections

class TodoActionClickListener(
    private val fragment: TodoCreationFragment,
    private val vm: TodoListItemVm,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(kind) {
            KIND_DELETE_ITEM_CLICK -> {
                fragment.dispatchAction(TodoCreationContract.Action.DeleteItem(vm))
            }
            else -> {
                // Opens project selection to create an issue from this to-do item
                fragment.findNavController()?.let {
                    // The item's content text is passed as an argument and the other optional
                    // arguments are null.
                    it.navigateSafe(GotoanyDirections.projectSelection(ProjectSelectionContract.ProjectSelectionMode.ISSUE_CREATION, null, null, vm.record.content.text, null))
                }
                // Runs even when no navigation controller is found, so the sheet closes in either
                // case.
                fragment.dismissSheet()
            }
        }
    }

    companion object {
        /**
         * This is the only named kind, and any other value takes the issue-creation branch.
         */
        const val KIND_DELETE_ITEM_CLICK = 0
    }

}
