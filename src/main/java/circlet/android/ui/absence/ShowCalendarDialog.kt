/*
 * Shows a cancellable calendar dialog seeded with a date and hands the picked date to the handler
 * only when the user confirms; cancelling or dismissing never calls the handler.
 */
package circlet.android.ui.absence

import android.content.Context
import android.widget.CalendarView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import circlet.platform.api.KotlinXDate
import circlet.platform.api.dateOf
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlin.jvm.internal.Ref
import com.jetbrains.space.R

fun showCalendarDialog(date: KotlinXDate, context: Context, handler: (KotlinXDate) -> Unit) {
    val dialog = AppCompatDialog(context)
    dialog.setContentView(R.layout.dialog_calendar_picker)
    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    dialog.setCancelable(true)
    dialog.show()

    // Starts as the given date, so confirming without touching the calendar returns it unchanged.
    val resultDate = Ref.ObjectRef<KotlinXDate>()
    resultDate.element = date

    val calendarView = dialog.findViewById<CalendarView>(R.id.calendar)
    // The picker is seeded from epoch millis, so the date's local midnight is converted to milliseconds.
    calendarView?.date = date.localDate.atStartOfDayIn(TimeZone.currentSystemDefault()).toEpochMilliseconds()

    calendarView?.setOnDateChangeListener { _, y, m, d ->
        resultDate.element = dateOf(y, m + 1, d)
    }
    dialog.findViewById<TextView>(R.id.cancel)?.setOnClickListener {
        dialog.dismiss()
    }
    val confirmAction = dialog.findViewById<TextView>(R.id.confirm)
    confirmAction?.setOnClickListener {
        handler(resultDate.element)
        dialog.dismiss()
    }
}
