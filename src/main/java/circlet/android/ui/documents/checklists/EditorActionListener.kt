/*
 * Turns an editor action on the new-item field into a new checklist item, clearing the adapter's
 * pending newItemText before reporting the text through onNewItemCreated.
 */
package circlet.android.ui.documents.checklists

import android.view.KeyEvent
import android.widget.TextView
import com.jetbrains.space.databinding.ChecklistItemBinding

class EditorActionListener(
    private val binding: ChecklistItemBinding,
    private val adapter: ChecklistDocumentAdapter
) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        binding.title.run {
            val string = "${this.text}"
            // Text that is empty or only whitespace is rejected, and returning false leaves the
            // action to the default IME handling.
            if (string.isNotBlank()) {
                adapter.newItemText = ""
                adapter.onNewItemCreated.invoke(string, true)

                return true
            }

            return false
        }
    }
}
