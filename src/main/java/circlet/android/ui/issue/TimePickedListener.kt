/*
 * Passes the picked hour and minute unchanged to a callback, which never receives null here.
 */
package circlet.android.ui.issue

import android.app.TimePickerDialog
import android.widget.TimePicker

class TimePickedListener(val callback: (Int?, Int?) -> Unit) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
        callback(hour, minute)
    }
}
