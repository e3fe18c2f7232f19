/*
 * Acts as a callback for a picked due date. It stores the date in the shared reference so the
 * other listeners see it, then redraws the due-date label through the fragment.
 */
package circlet.android.ui.todo

import android.widget.LinearLayout

import circlet.android.runtime.utils.show
import circlet.platform.api.KotlinXDate
import circlet.todo.TodoListItemVm

import com.jetbrains.space.databinding.ViewAddTodoBinding

import kotlin.jvm.internal.Ref

import org.joda.time.LocalDate

internal class BottomDialogDateSelected(
    private val dueDateView: LinearLayout,
    private val fragment: TodoCreationFragment,
    private val vm: TodoListItemVm?,
    private val binding: ViewAddTodoBinding,
    private val initialText: String,
    private val sendAction: (String, KotlinXDate?, Boolean) -> Unit,
    private val dateRef: Ref.ObjectRef<KotlinXDate?>,
    private val currentDate: LocalDate
) : (KotlinXDate?) -> Unit {
    override fun invoke(newDueDate: KotlinXDate?) {
        dateRef.element = newDueDate
        val dueDate = dateRef.element
        fragment.updateDateLabel(dueDateView, dueDate, currentDate)
        // Only an existing item is saved right away, with the text the dialog opened with. Finish
        // is false, so the sheet stays open.
        if (vm != null) {
            sendAction(initialText, dueDate, false)
            binding.updatedLabel.show()
        }
    }
}
