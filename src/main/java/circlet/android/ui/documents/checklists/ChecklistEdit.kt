package circlet.android.ui.documents.checklists

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.textfield.TextInputEditText

@StabilityInferred(parameters = 0)
class ChecklistEdit @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextInputEditText(context, attrs, 0) {
    /**
     * Keeps the last added watcher so callers can find it; adding another replaces this reference
     * but not the earlier listener.
     */
    var watcher: TextWatcher? = null

    init {
        // Raw input type keeps text entry while the GO action below replaces the newline key.
        setRawInputType(InputType.TYPE_CLASS_TEXT)
        imeOptions = EditorInfo.IME_ACTION_GO
    }

    override fun addTextChangedListener(watcher: TextWatcher) {
        this.watcher = watcher
        super.addTextChangedListener(watcher)
    }

    override fun isSuggestionsEnabled(): Boolean = false

    /**
     * adjust the selection so that the user doesn't override the preceding space or the inline image of the issue link.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        val text: Editable = text!!
        val spans = text.getSpans(0, length(), ImageSpan::class.java)
        if (spans.isNotEmpty()) {
            // Length 2 means only the issue image and its trailing space: the cursor is pinned
            // after the space.
            if (text.length == 2) {
                // with cursor position set to the space we use as a dummy character, watchers a) work correctly and
                // b) don't weirdly move the selection after updating the text, so we just enforce it here...
                setSelection(2)
            } else {
                // Selection start is clamped to 2 so the image and space at indices 0 and 1 cannot
                // be selected; a cursor or range ending at or before index 2 is moved to index 2.
                val newStart = Math.max(2, selStart) // index of space
                if (selEnd > newStart) {
                    setSelection(newStart, selEnd)
                } else if (selStart < 2) {
                    setSelection(2)
                }
            }
        } else {
            super.onSelectionChanged(selStart, selEnd)
        }
    }
}
