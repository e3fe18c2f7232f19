/*
 * Watches window insets and, whenever the IME is reported as not visible, clears focus in the
 * fragment's view and dispatches KeyboardInvisible. The insets are returned unchanged, so they are
 * not consumed.
 */
package circlet.android.ui.documents.checklists

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class WindowInsetsListener(private val fragment: ChecklistDocumentFragment):
    OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            if (insets.isVisible(WindowInsetsCompat.Type.ime()).not()) {
                fragment.requireView().clearFocus()
                fragment.dispatchAction(ChecklistDocumentContract.Action.KeyboardInvisible)
            }
            return insets
        }
}
