/*
 * Turns all input interaction on or off at once for a text field: focus, enabled state, touch
 * focus, clicks and cursor.
 */
package circlet.android.ui.chat.utils

import com.google.android.material.textfield.TextInputEditText

fun setEditTextEnabled(editText: TextInputEditText, enabled: Boolean) {
    editText.isFocusable = enabled
    editText.isEnabled = enabled
    editText.isFocusableInTouchMode = enabled
    editText.isClickable = enabled
    editText.isCursorVisible = enabled
}
