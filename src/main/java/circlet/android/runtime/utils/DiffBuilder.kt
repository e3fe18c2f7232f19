/*
 * Collects one line per changed field into parts, in the form "Title: old -> new", with the old
 * value struck through, for callers to join or display. For example, addChange(null, a string id
 * meaning "Name", "Bob") appends "Name: ", a struck "-" and " -> Bob", and a later call first adds
 * a newline.
 */
package circlet.android.runtime.utils

import android.content.Context
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import androidx.annotation.StringRes

class DiffBuilder(private val context: Context) {
    val parts = ArrayList<CharSequence>()

    fun addChange(oldValue: String?, @StringRes title: Int, newValue: String?) {
        val strOldValue = oldValue ?: "-"
        val strNewValue = newValue ?: "-"

        val strTitle = context.getString(title)

        if (parts.isNotEmpty()) {
            parts.add("\n")
        }

        parts.add("$strTitle: ")
        val oldValueSpanned = SpannableString(strOldValue)
        oldValueSpanned.setSpan(StrikethroughSpan(), 0, strOldValue.length, 0)

        parts.add(oldValueSpanned)
        parts.add(" -> $strNewValue")
    }
}
