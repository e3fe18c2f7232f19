/*
 * Reduces TextWatcher to one callback: only afterTextChanged acts, passing the whole current text
 * as a String, and a null Editable arrives as the string "null".
 */
package circlet.android.runtime.widgets

import android.text.Editable
import android.text.TextWatcher

class OnChangedTextWatcher(
    private val handler: (String) -> Unit,
) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable?) {
        handler.invoke(editable.toString())
    }
}
