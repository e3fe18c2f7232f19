/*
 * Intercepts backspace on an existing checklist item whose title is empty, calls the adapter's
 * onItemExpandToggled for that item with true, and consumes the key, while other keys pass
 * through.
 */
package circlet.android.ui.documents.checklists

import android.view.KeyEvent
import android.view.View
import circlet.android.runtime.utils.requestFocusOnly
import com.jetbrains.space.databinding.ChecklistItemBinding
import mobile.documents.MobileChecklistVM

class ItemBackspaceListener(
    private val binding: ChecklistItemBinding,
    private val position: Int,
    private val adapter: ChecklistDocumentAdapter,
    private val item: MobileChecklistVM.Item.ChecklistItem
) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        var isIntercepted = false
        binding.title.run {
            val string = "${this.text}"
            // Only ACTION_DOWN counts, so one press acts once and not again on key-up; a null
            // event never matches.
            if (keyCode == KeyEvent.KEYCODE_DEL && event?.action == KeyEvent.ACTION_DOWN && string.isEmpty()) {
                // Only the item at position 0 also takes focus through requestFocusOnly.
                if (position == 0) {
                    requestFocusOnly(true)
                }
                adapter.onItemExpandToggled.invoke(item, true)
                isIntercepted = true
            }
        }

        return isIntercepted
    }
}
