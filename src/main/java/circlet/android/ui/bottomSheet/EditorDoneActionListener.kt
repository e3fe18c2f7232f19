/*
 * Refreshes the sheet's items when the keyboard's Done action fires, returning true to consume it
 * and false so other actions keep their default handling.
 */
package circlet.android.ui.bottomSheet

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class EditorDoneActionListener(
    val view: BottomSheetView
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            view.onItemsChanged()
            true
        } else false
    }
}
