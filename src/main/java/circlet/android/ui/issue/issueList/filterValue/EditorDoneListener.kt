/*
 * Runs a callback when the keyboard's Done action is pressed.
 */
package circlet.android.ui.issue.issueList.filterValue

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class EditorDoneListener(private val listener: () -> Unit) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean =
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            listener()
            true
        } else {
            false
        }
}
