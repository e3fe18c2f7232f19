/*
 * Confirm button for a date dialog: it passes the date held in the shared ref, such as the one
 * CalendarDateChangeListener writes, to onDateSelected and then dismisses the dialog. Kind does
 * not change the result.
 */
package circlet.android.ui.absence

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import circlet.platform.api.KotlinXDate
import kotlin.jvm.internal.Ref

class DatePickerConfirmListener(
        val onDateSelected: (KotlinXDate) -> Unit,
        val selectedDate: Ref.ObjectRef<KotlinXDate>,
        val dialog: AppCompatDialog,
        val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The ref is read at click time, so it holds the last selection, or its starting
                // value if none was made.
                onDateSelected(selectedDate.element)
                dialog.dismiss()
            }
            else -> {
                onDateSelected(selectedDate.element)
                dialog.dismiss()
            }
        }
    }
}
