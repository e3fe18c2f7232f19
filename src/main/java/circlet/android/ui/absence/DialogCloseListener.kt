/*
 * Click listener that dismisses the given dialog for every kind value.
 */
package circlet.android.ui.absence

import android.view.View
import androidx.appcompat.app.AppCompatDialog

class DialogCloseListener(
        val dialog: AppCompatDialog,
        val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
