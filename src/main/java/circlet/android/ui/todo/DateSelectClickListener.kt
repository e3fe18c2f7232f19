/*
 * Handles a click in a date dialog: it reports either the given date or the day after it through
 * the callback, then closes the dialog.
 */
package circlet.android.ui.todo

import android.view.View

import androidx.appcompat.app.AppCompatDialog

import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.plusDays

class DateSelectClickListener(
    private val onDateSelected: (KotlinXDate) -> Unit,
    private val keepDate: Boolean,
    private val currentDate: KotlinXDateImpl,
    private val dialog: AppCompatDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // With keepDate false the date moves forward one day, so a current date of the 10th is
        // reported as the 11th.
        val nextDay = if (keepDate) {
            currentDate
        } else {
            currentDate.plusDays(1)
        }
        onDateSelected(nextDay)
        dialog.dismiss()
    }
}
