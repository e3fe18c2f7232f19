/*
 * Opens a cancelable dialog for choosing a to-do date when clicked. It starts from the date in
 * selectedDateRef or, when that holds null, from today. One BottomDialogDateSelected, built from
 * this listener's own fields, is handed to the confirm button, the today button and the three
 * quick options, so each of them finishes through the same object. The Ref pickedDate is the state
 * the calendar's change listener and the confirm listener share.
 */
package circlet.android.ui.todo

import android.view.View
import android.widget.CalendarView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import circlet.android.ui.absence.CalendarDateChangeListener
import circlet.android.ui.absence.DatePickerConfirmListener
import circlet.android.ui.absence.DialogCloseListener
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.currentDate
import circlet.platform.api.dayOf
import circlet.platform.api.dateOf
import circlet.platform.api.monthOf
import circlet.platform.api.toJodaLocalDate
import circlet.platform.api.yearOf
import circlet.todo.TodoListItemVm
import com.jetbrains.space.databinding.ViewAddTodoBinding
import kotlin.jvm.internal.Ref
import org.joda.time.Chronology
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

class BottomDialogClickListener(
    val dialogView: LinearLayout,
    val creationFragment: TodoCreationFragment,
    val todoVm: TodoListItemVm?,
    val dialogViewBinding: ViewAddTodoBinding,
    val defaultText: String,
    val sendAction: (String, KotlinXDate?, Boolean) -> Unit,
    val selectedDateRef: Ref.ObjectRef<KotlinXDate?>,
    val selectedDate: LocalDate
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val backDateSelected = selectedDateRef.element
        val onDateSelected = BottomDialogDateSelected(
            dialogView,
            creationFragment,
            todoVm,
            dialogViewBinding,
            defaultText,
            sendAction,
            selectedDateRef,
            selectedDate
        )
        val now = LocalDate()
        val today: KotlinXDateImpl = dateOf(now.year, now.monthOfYear, now.dayOfMonth)
        // A var because, once the calendar has been positioned, it is moved forward to the current
        // date for the quick options.
        var initialDate: KotlinXDate = backDateSelected ?: today

        val dialog = AppCompatDialog(creationFragment.requireContext(), 0)
        // The lookups below run on this content view. A missing calendar throws through !!, while
        // any other missing view only goes without its listener.
        dialog.setContentView(2131493355)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCancelable(true)
        dialog.show()

        val pickedDate = Ref.ObjectRef<KotlinXDate>()
        // A fresh date with initialDate's year, month and day, set before the calendar's change
        // listener is given the Ref.
        pickedDate.element = dateOf(yearOf(initialDate), monthOf(initialDate), dayOf(initialDate))

        val calendarView = dialog.findViewById<View>(2131296566)!! as CalendarView
        // the calendar is positioned on the initial date at the current time of day
        val localDate = initialDate.toJodaLocalDate()
        val zone: DateTimeZone = DateTimeUtils.getZone(null)
        val chronology: Chronology = localDate.chronology.withZone(zone)
        // getZone(null) gives the default zone, and chronology.set takes the current instant and
        // swaps its year, month and day for localDate's, keeping the time of day.
        val millis = chronology.set(localDate, DateTimeUtils.currentTimeMillis())
        calendarView.date = DateTime(millis, chronology).millis
        calendarView.setOnDateChangeListener(CalendarDateChangeListener(1, pickedDate))

        dialog.findViewById<TextView>(2131296570)?.setOnClickListener(DialogCloseListener(dialog, 1))
        dialog.findViewById<TextView>(2131296450)
            ?.setOnClickListener(DatePickerConfirmListener(onDateSelected, pickedDate, dialog, 1))

        val todayButton = dialog.findViewById<TextView>(2131297828)
        if (todayButton != null) {
            // Also true when no date was chosen yet, because null never equals today, so the first
            // string is shown then.
            val isNotToday = today != backDateSelected
            todayButton.text = creationFragment.getString(if (isNotToday) 2131952870 else 2131952871)
            todayButton.setOnClickListener(DateSelectClickListener(onDateSelected, isNotToday, today, dialog))
        }

        // quick options count from the later of the initial date and the current date
        if (initialDate <= currentDate()) {
            // Only the quick options see this change, since the calendar and pickedDate were
            // already set from the older value. A chosen date last week makes the options count
            // from today, while a date next month is kept.
            initialDate = currentDate()
        }
        // The last argument, 0, 1 or 2, is the only difference between the three quick options.
        dialog.findViewById<TextView>(2131297336)
            ?.setOnClickListener(PostponeDateClickListener(initialDate, onDateSelected, dialog, 0))
        dialog.findViewById<TextView>(2131297335)
            ?.setOnClickListener(PostponeDateClickListener(initialDate, onDateSelected, dialog, 1))
        dialog.findViewById<TextView>(2131297334)
            ?.setOnClickListener(PostponeDateClickListener(initialDate, onDateSelected, dialog, 2))
    }
}
