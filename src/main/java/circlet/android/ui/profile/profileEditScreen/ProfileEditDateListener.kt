/*
 * Turns the date chosen in a DatePickerDialog into the edit fragment's title text, then asks the
 * fragment to update its save button.
 */
package circlet.android.ui.profile.profileEditScreen

import android.app.DatePickerDialog
import android.widget.DatePicker
import circlet.android.ui.profile.converters.dateFormat
import java.util.Date
import org.joda.time.DateTime

class ProfileEditDateListener(val fragment: ProfileEditFragment) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based, Joda months start at 1
        fragment.binding!!.titleText.text = dateFormat.format(Date(DateTime(year, month + 1, dayOfMonth, 0, 0).millis))
        fragment.updateSaveButton()
    }
}
