package circlet.android.ui.chat.utils

import android.widget.EditText

import circlet.android.runtime.utils.requestFocusWhenAttached

// mode 0 also moves the cursor to the end before focusing; other modes only focus
class RequestFocusRunnable(
    private val editText: EditText,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                editText.apply {
                    // The cursor goes after the last character, or to 0 for empty text.
                    setSelection(text.length)
                    requestFocus()
                    requestFocusWhenAttached()
                }
            }
            // Mode 1 and every other value besides 0 behave the same.
            1 -> editText.requestFocusWhenAttached()
            else -> editText.requestFocusWhenAttached()
        }
    }
}
