package circlet.android.ui.chatCreation.base

import android.view.KeyEvent
import android.view.View

// On Back press, moves focus to the fragment's root view and consumes the event.
class BaseChannelModificationKeyListener(private val fragment: BaseChannelModificationFragment) : View.OnKeyListener {

    /**
     * Only the key-down of Back is consumed; key-up and every other key pass through.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        var consumed = false
        if (event.action == KeyEvent.ACTION_DOWN &&
            keyCode == KeyEvent.KEYCODE_BACK
        ) {
            consumed = true
            // The root must be focusable in touch mode, or requestFocus would not take focus from
            // the focused view.
            fragment.requireView().isFocusableInTouchMode = consumed
            fragment.requireView().requestFocus()
        }
        return consumed
    }
}
