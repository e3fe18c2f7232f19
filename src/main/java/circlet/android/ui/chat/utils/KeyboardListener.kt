/*
 * Turns window-inset updates into keyboard shown or hidden callbacks. keyboardShown holds the last
 * reported state, so the callback runs only on a change and the insets are always passed on
 * unchanged.
 */
package circlet.android.ui.chat.utils

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class KeyboardListener(
    view: View,
    private val onVisibilityChanged: (Boolean) -> Unit
) : OnApplyWindowInsetsListener {
    private var keyboardShown: Boolean = false

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val isKeyboardAppear = insets.isVisible(WindowInsetsCompat.Type.ime())
        // Repeated inset passes with the same IME visibility return early without calling back.
        if (isKeyboardAppear == keyboardShown)
            return insets
        keyboardShown = isKeyboardAppear
        onVisibilityChanged(isKeyboardAppear)
        return insets
    }
}
