package circlet.android.ui.documents.checklists

import android.view.KeyEvent
import android.view.View
import circlet.android.runtime.utils.requestFocusOnly
import com.jetbrains.space.databinding.ChecklistItemBinding

class BackspaceKeyListener(
    private val binding: ChecklistItemBinding,
    private val adapter: ChecklistDocumentAdapter
) :
    View.OnKeyListener {
    /**
     * Always returns true, so every key event reaching the title is consumed. Only backspace on an
     * empty title acts: it moves focus and invokes onDragFinished.
     */
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        binding.title.run {
            val string = "${this.text}"
            if (KeyEvent.KEYCODE_DEL == keyCode && string.isEmpty()) {
                requestFocusOnly(true)
                adapter.onDragFinished.invoke()
            }
        }
        return true
    }
}
