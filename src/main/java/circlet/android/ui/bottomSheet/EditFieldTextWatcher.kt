/*
 * Forwards the text after each edit to the item's optional textChangeListener. The two earlier
 * TextWatcher callbacks do nothing, and a null listener drops the change.
 */
package circlet.android.ui.bottomSheet

import android.text.Editable
import android.text.TextWatcher
import circlet.android.ui.chat.utils.MenuItem

internal class EditFieldTextWatcher(private val titles: MenuItem.EditFieldWithTitles) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        titles.textChangeListener?.invoke(s)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
