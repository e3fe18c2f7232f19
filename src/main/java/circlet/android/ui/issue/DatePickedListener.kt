/*
 * Turns the platform date-picker callback into a LocalDate callback; the value passed here is
 * never null, although the callback type allows it.
 */
package circlet.android.ui.issue

import android.app.DatePickerDialog
import android.widget.DatePicker

import kotlinx.datetime.LocalDate

class DatePickedListener(val callback: (LocalDate?) -> Unit) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months start at 0, LocalDate months at 1
        callback(LocalDate(year, month + 1, dayOfMonth))
    }
}
