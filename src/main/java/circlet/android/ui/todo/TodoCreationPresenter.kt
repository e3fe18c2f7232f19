/*
 * Handles to-do sheet actions by forwarding them to the workspace's to-do editor and emitting view
 * models back to the fragment. On subscribe it watches the editor's initialized property and keeps
 * the editor once it is non-null. It then renders the sheet for the item it was created with. Add,
 * delete and dialog-shown actions record metrics. Add and edit actions emit a CloseMenu model only
 * when finish is set, and delete always emits one. Editor calls are skipped while editorVm is
 * still null.
 */
package circlet.android.ui.todo

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.Metrics
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.todo.TodoCreationContract.Action
import circlet.android.ui.todo.TodoCreationContract.ViewModel
import circlet.client.api.TodoOrigin
import circlet.platform.metrics.product.events.MobileAppEvents
import circlet.platform.metrics.product.events.MobileScreenEvent
import circlet.todo.TodoEditorVmInitialized
import circlet.todo.TodoListItemVm
import circlet.todo.TodoListVmImpl
import circlet.todo.createTodoTreeItem

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource

import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachLifetime

class TodoCreationPresenter(
    view: TodoCreationContract.View,
    goTo: (session: UserSession, workspaceAccess: MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    val listItem: TodoListItemVm?
) : BasePresenter<TodoCreationContract.Action, TodoCreationContract.ViewModel>(view, goTo, null),
    TodoCreationContract.Presenter {

    /**
     * Stays null until the initialized property yields a non-null editor; a later null value does
     * not clear it.
     */
    var editorVm: TodoEditorVmInitialized? = null

    override suspend fun handleAction(
        actionLifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: TodoCreationContract.Action
    ) {
        val origin = TodoOrigin.TODO_PANEL
        when (action) {
            is Action.CheckRightsAndShowDialog -> registerViewModel(ViewModel.BottomDialog(null))
            is Action.AddItem -> {
                editorVm?.addNewItem(action.text, action.dueDate, origin, null)
                Metrics.reportAddTodo(session, MobileAppEvents.AddToDo.Source.Todo)
                if (action.finish) {
                    showCloseMenu(true)
                }
            }
            is Action.DeleteItem -> {
                editorVm?.deleteItem(action.todoListItem.anchor, origin)
                Metrics.reportDeleteTodo(session)
                // Deleting always closes the sheet, without the success toast.
                showCloseMenu(false)
            }
            is Action.OnEditDialogShown -> Metrics.reportOpenScreen(session, MobileScreenEvent.EditTodo)
            is Action.EditItem -> {
                // The tree item is built from the source record, while the due-date comparison
                // below uses the record.
                val todoTreeItem = with(action.todoListItem) { createTodoTreeItem(ref, sourceRecord, category) }
                val prevDueDate = action.todoListItem.record.dueDate
                val newDueDate = action.dueDate
                // Only a changed date is written, so re-sending the same date skips
                // editItemDueDate. The text is written on every edit.
                if (newDueDate != prevDueDate) {
                    editorVm?.editItemDueDate(todoTreeItem, newDueDate)
                }

                // A null text falls back to the record's current content.
                editorVm?.editText(todoTreeItem, action.text ?: action.todoListItem.record.content.text)
                if (action.finish) showCloseMenu(false)
            }
        }
    }

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        workspaceLifetime: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        (session.workspace.todoList as TodoListVmImpl).editor.initialized.forEachLifetime(lifetime) { modelLt, editor ->
            if (editor != null) {
                editorVm = editor
            }
        }
        // Renders the sheet for the item given at construction; a null item gives the add form.
        registerViewModel(ViewModel.BottomDialog(listItem))
    }


    /**
     * Passes true only for adds, which makes the fragment show the success toast.
     */
    fun showCloseMenu(createdTodo: Boolean) = registerViewModel(ViewModel.CloseMenu(createdTodo))

}
