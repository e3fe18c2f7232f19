/*
 * Handles the IME action for either an existing checklist item's title or the new to-do input,
 * keeping its three constructor arguments untyped and casting them inside onEditorAction according
 * to kind. Arguments of the wrong type for the given kind throw ClassCastException on the first
 * action.
 */
package circlet.android.ui.documents.checklists

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import circlet.android.runtime.utils.requestFocusOnly
import com.jetbrains.space.databinding.ChecklistItemBinding
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Ref
import mobile.documents.MobileChecklistVM

/**
 * Kind 0 commits the title of a checklist item (binding, adapter, item);
 * any other kind sends a new to-do item (send action, text field, selected date).
 */
class ItemEditorActionListener(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
    private val third: Any
) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                val binding = first as ChecklistItemBinding
                val adapter = second as ChecklistDocumentAdapter
                val item = third as MobileChecklistVM.Item.ChecklistItem
                binding.title.run {
                    // position is the text length, so the first branch runs when the cursor sits
                    // at the end. For example, with "abc" and the cursor at 3, the title is
                    // committed before focus drops; with the cursor at 1, focus drops first.
                    val position = text?.length ?: 0
                    val cursorPosition = selectionEnd
                    if (position == cursorPosition) {
                        adapter.onTitleChanged.invoke(adapter.getCurrentTitle(item, this), item)
                        requestFocusOnly(true)
                        clearFocus()
                    } else {
                        requestFocusOnly(true)
                        clearFocus()
                        adapter.onTitleChanged.invoke(adapter.getCurrentTitle(item, this), item)
                    }
                    // Kind 0 consumes every action, whatever the actionId.
                    return true
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val sendAction = first as Function3<String, Any?, Boolean, Any?>
                val newItemText = second as EditText
                val selectedDate = third as Ref.ObjectRef<*>
                // Only IME_ACTION_DONE sends; any other action falls through and returns false.
                if (EditorInfo.IME_ACTION_DONE == actionId) {
                    // The text is sent as it is, even when blank, together with the date held in
                    // the Ref and false; the field is then cleared.
                    sendAction.invoke(newItemText.text.toString(), selectedDate.element, false)
                    newItemText.setText("")

                    return true
                }
            }
        }

        return false
    }


}
