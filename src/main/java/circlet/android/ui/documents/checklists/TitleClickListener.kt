/*
 * Opens the soft keyboard for a checklist item's title when it is clicked. Both mode branches call
 * showKeyboard, so the mode value does not change the result.
 */
package circlet.android.ui.documents.checklists

import android.view.View
import circlet.android.runtime.utils.showKeyboard
import com.jetbrains.space.databinding.ChecklistItemBinding

class TitleClickListener(private val binding: ChecklistItemBinding, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        binding.title.run {
            when (mode) {
                0 -> {
                    showKeyboard()
                }
                else -> {
                    showKeyboard()
                }
            }
        }
    }
}
