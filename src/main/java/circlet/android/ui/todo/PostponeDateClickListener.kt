/*
 * Handles a click on one postpone choice in a dialog, chosen by option. Options 0 and 1 move
 * relativeDate forward to a weekday, and every other value picks a date a month on from the start
 * of the month. Each branch reports the date and then closes the dialog.
 */
package circlet.android.ui.todo

import android.view.View

import androidx.appcompat.app.AppCompatDialog

import circlet.common.calendar.firstOfMonth
import circlet.platform.api.KotlinXDate
import circlet.platform.api.plusDays
import circlet.platform.api.plusMonths
import circlet.platform.api.weekday
import circlet.todo.TodoPostponeDateCalculator

class PostponeDateClickListener(
    private val relativeDate: KotlinXDate,
    private val onDateSelected: (KotlinXDate) -> Unit,
    private val dialog: AppCompatDialog,
    private val option: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(TodoPostponeDateCalculator()) {
            when (option) {
                0 -> {
                    // Days until the coming target weekday; a whole week if the date already falls on it
                    val days = (13 - relativeDate.weekday().number) % 7
                    onDateSelected(relativeDate.plusDays(if (days != 0) days else 7))
                    dialog.dismiss()
                }
                1 -> {
                    // Same scheme with a different target: number 5 gives (8-5)%7 = 3 days, and
                    // number 1 gives 0, which becomes 7.
                    val days = (8 - relativeDate.weekday().number) % 7
                    onDateSelected(relativeDate.plusDays(if (days != 0) days else 7))
                    dialog.dismiss()
                }
                else -> {
                    // Adds one month to relativeDate.firstOfMonth(), not to relativeDate itself.
                    onDateSelected(plusMonths(relativeDate.firstOfMonth(), 1))
                    dialog.dismiss()
                }
            }
        }
    }

}
