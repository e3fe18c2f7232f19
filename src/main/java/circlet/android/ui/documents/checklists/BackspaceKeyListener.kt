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
     * Only backspace on an empty title acts: it moves focus, invokes onDragFinished and consumes
     * the event; any other key returns false so normal typing continues.
     */
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        var isIntercepted = false
        binding.title.run {
            val string = "${this.text}"
            if (KeyEvent.KEYCODE_DEL == keyCode && string.isEmpty()) {
                requestFocusOnly(true)
                adapter.onDragFinished.invoke()
                isIntercepted = true
            }
        }
        return isIntercepted
    }
}
