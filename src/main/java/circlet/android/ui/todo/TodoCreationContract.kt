/*
 * Defines the messages for creating, editing and deleting a single to-do item, exchanged between
 * the View and the Presenter. The add and edit actions carry text, an optional due date and a
 * finish flag.
 */
package circlet.android.ui.todo

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.platform.api.KotlinXDate
import circlet.todo.TodoListItemVm

interface TodoCreationContract {

    sealed class ViewModel : ArchViewModel {

        /**
         * Holds the item to show in the dialog, or null when there is none.
         */
        class BottomDialog(
            val todoListItem: TodoListItemVm?
        ) : ViewModel()

        data class CloseMenu(
            val createdTodo: Boolean
        ) : ViewModel()
    }

    sealed class Action : ArchAction {

        object OnEditDialogShown : Action()

        /**
         * With no argument, the item defaults to null, which is the same nullable shape that
         * BottomDialog accepts.
         */
        data class CheckRightsAndShowDialog(
            val todoListItem: TodoListItemVm? = null
        ) : Action()

        /**
         * Unlike AddItem, the target item is required here and the text may be null.
         */
        data class EditItem(
            val todoListItem: TodoListItemVm,
            val text: String?,
            val dueDate: KotlinXDate?,
            val finish: Boolean
        ) : Action()

        data class DeleteItem(
            val todoListItem: TodoListItemVm
        ) : Action()

        /**
         * The text is required, while the due date may be null.
         */
        data class AddItem(
            val text: String,
            val dueDate: KotlinXDate?,
            val finish: Boolean
        ) : Action()
    }

    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>
}
