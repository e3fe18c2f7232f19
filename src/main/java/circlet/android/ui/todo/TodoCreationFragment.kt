/*
 * Shows a bottom sheet for adding a new to-do or editing an existing one, and turns the
 * presenter's view models into UI. A BottomDialog model builds the editor view and seeds a shared
 * due-date reference. It also wires the input, send, date, delete and create-issue listeners, and
 * the input, send and date listeners all call one sendAction lambda. That lambda dispatches
 * EditItem for an existing item and AddItem otherwise. A CloseMenu model may show a toast and then
 * dismisses the sheet, and the item given to newInstance is kept in a field for the presenter.
 */
package circlet.android.ui.todo

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import circlet.android.runtime.BaseBottomSheetDialogFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.show
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.documents.checklists.ItemEditorActionListener
import circlet.android.ui.issue.customFields.CustomFieldActionClickListener
import circlet.android.ui.todo.TodoCreationContract.Action
import circlet.android.ui.todo.TodoCreationContract.ViewModel
import circlet.platform.api.KotlinXDate
import circlet.platform.api.isToday
import circlet.platform.api.isTomorrow
import circlet.platform.api.toJodaLocalDate
import circlet.platform.api.toKotlinXDate
import circlet.todo.TodoListItemVm

import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewAddTodoBinding

import kotlin.jvm.internal.Ref

import org.joda.time.LocalDate

import runtime.date.formatJodaDate

class TodoCreationFragment : BaseBottomSheetDialogFragment<Action, ViewModel>(), TodoCreationContract.View {

    companion object {
        fun newInstance(vm: TodoListItemVm? = null, closeOnDone: Boolean, forLater: Boolean = false) =
            TodoCreationFragment().apply {
                this.todoItem = vm
                val args = Bundle()
                args.putBoolean("closeOnDone", closeOnDone)
                args.putBoolean("forLater", forLater)
                arguments = args
            }
    }

    /**
     * Read by createPresenter, so it must be set before the presenter is created; newInstance sets
     * it inside apply.
     */
    var todoItem: TodoListItemVm? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Resizes the sheet's window to make room for the soft keyboard.
        val softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        bottomSheetDialog?.window?.setSoftInputMode(softInputMode)
        return inflater.inflate(2131492903, container, false)
    }

    override fun renderViewModel(viewModel: ViewModel) {
        val vm = viewModel
        when (vm) {
            is ViewModel.BottomDialog -> {
                val todoListItem = vm.todoListItem
                // Falls back to false when the fragment has no arguments.
                val forLater = arguments?.getBoolean("forLater") ?: false

                // Passing finish as true makes the presenter close the sheet after the change. The
                // trailing Unit gives the lambda the (String, KotlinXDate?, Boolean) -> Unit type
                // the listeners take.
                val sendAction = { text: String, dueDate: KotlinXDate?, finish: Boolean ->
                    if (todoListItem != null) {
                        dispatchAction(Action.EditItem(todoListItem, text, dueDate, finish))
                    } else {
                        dispatchAction(Action.AddItem(text, dueDate, finish))
                    }

                    Unit
                }
                // Captured once per render and used as the reference day for every label update
                // made from this sheet.
                val currentDate = LocalDate()
                // Shared with the listeners below so that they all see the currently selected due date
                val dueDateRef = Ref.ObjectRef<KotlinXDate?>()
                // Prefers the source record's due date over the record's; both are null when
                // adding a new item.
                dueDateRef.element = todoListItem?.sourceRecord?.dueDate ?: todoListItem?.record?.dueDate
                // Only an item with no date opened with forLater gets a default, which is today
                // plus one day.
                if (dueDateRef.element == null && forLater) {
                    val tomorrowDate = LocalDate().plusDays(1)
                    dueDateRef.element = tomorrowDate.toKotlinXDate()
                }
                val view = LayoutInflater.from(context).inflate(R.layout.view_add_todo, null, false)
                val binding = ViewAddTodoBinding.bind(view)
                binding.addTodoInput.setOnEditorActionListener(ItemEditorActionListener(1, sendAction, binding.addTodoInput, dueDateRef))
                // Focus is requested only when adding, not when editing.
                if (todoListItem == null) {
                    binding.addTodoInput.requestFocus()
                }
                val initialText = todoListItem?.record?.content?.text ?: ""
                binding.addTodoInput.setText(initialText)
                // Puts the cursor after the last character of any existing text.
                binding.addTodoInput.setSelection(binding.addTodoInput.text.length)
                binding.addTodoInput.setHint(if (todoListItem != null) R.string.edit_todo_hint else R.string.add_todo_hint)
                dispatchAction(Action.OnEditDialogShown)
                // Draws the label from the seeded date before any listener can change it.
                updateDateLabel(binding.root, dueDateRef.element, currentDate)
                binding.addTodoContainer.setOnClickListener(
                    BottomDialogClickListener(binding.root, this, todoListItem, binding, initialText, sendAction, dueDateRef, currentDate)
                )
                // send button
                with(view.findViewById<ImageView>(2131297613)) {
                    setOnClickListener(CustomFieldActionClickListener(binding.addTodoInput, this@TodoCreationFragment,
                        sendAction, dueDateRef, 2))
                    // The send button starts disabled for empty or blank text, and the watcher
                    // re-checks after every edit, so typing only spaces keeps it disabled.
                    isEnabled = !binding.addTodoInput.text.isNullOrBlank()
                    binding.addTodoInput.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(editable: Editable?) {
                            isEnabled = !binding.addTodoInput.text.isNullOrBlank()
                        }

                        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
                    })
                }

                with(view.findViewById<View>(R.id.deleteItemButtonSection)) {
                    // Delete is offered only when editing an existing item.
                    visibility = if (todoListItem != null) View.VISIBLE else View.GONE
                }
                // delete button
                view.findViewById<View>(2131296794).also { deleteButton ->
                    if (todoListItem != null) {
                        deleteButton.setOnClickListener(TodoActionClickListener(this, todoListItem, TodoActionClickListener.KIND_DELETE_ITEM_CLICK))
                    }
                }
                view.findViewById<View>(R.id.createIssueButtonSection).also { createIssueSection ->
                    createIssueSection.visibility = if (todoListItem != null) View.VISIBLE else View.GONE
                    if (todoListItem != null) {
                        // create issue button
                        view.findViewById<View>(2131296756).setOnClickListener(TodoActionClickListener(this, todoListItem, 1))
                    }
                }

                // The whole editor is shown as a single custom menu item, keyed by the view's id,
                // in a wrap-content sheet.
                showItems(
                    listOf(MenuItem.Custom(view, view.id.toString())),
                    BottomSheetView.Mode.WRAP_CONTENT,
                    null,
                    null
                )
            }
            is ViewModel.CloseMenu -> {
                // Only a close that follows an add passes true, so edits and deletes close without
                // the toast.
                if (vm.createdTodo) {
                    Toast.makeText(requireContext(), R.string.todo_create_success, Toast.LENGTH_SHORT).show()
                }
                dismissSheet()
            }
        }
    }

    /**
     * Fills two text views inside dueDateView. The first shows the date formatted against
     * currentDate, or a no-deadline string. The second is a reminder shown for today or tomorrow
     * and otherwise made invisible, which keeps its space in the layout.
     */
    fun updateDateLabel(dueDateView: LinearLayout, dueDate: KotlinXDate?, currentDate: LocalDate) {
        val addDeadline = dueDateView.findViewById<TextView>(2131296782)
        val deadlineReminder = dueDateView.findViewById<TextView>(2131297816)
        val deadlineText = dueDate?.toJodaLocalDate()?.let { formatJodaDate(it, currentDate) } ?: getString(R.string.todo_no_deadline)
        addDeadline.text = deadlineText
        if (dueDate != null && dueDate.isToday){
            deadlineReminder.show()
            deadlineReminder.text = getString(R.string.today_deadline)
        } else if (dueDate != null && dueDate.isTomorrow){
            deadlineReminder.show()
            deadlineReminder.text = getString(R.string.tomorrow_deadline)
        } else {
            deadlineReminder.visibility = View.INVISIBLE
        }
    }

    override fun createPresenter(): BasePresenter<Action, ViewModel> {
        return TodoCreationPresenter(this, this::createNavigation, todoItem)
    }
}
