/*
 * After each edit of a checklist title, this TextWatcher detaches itself, extracts the title with
 * extractText, re-renders it through onTextUpdate, restores the cursor, reports the title through
 * onValueChanged and then attaches itself again.
 */
package circlet.android.ui.documents.checklists

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.jetbrains.space.databinding.ChecklistItemBinding
import mobile.documents.MobileChecklistVM

@StabilityInferred(parameters = 0)
class ChecklistItemWatcher(
    val item: MobileChecklistVM.Item.ChecklistItem,
    val binding: ChecklistItemBinding,
    val onTextUpdate: (Context, String, MobileChecklistVM.Item.ChecklistItem, ChecklistItemBinding) -> Unit,
    val extractText: (MobileChecklistVM.Item.ChecklistItem, TextView) -> String,
    val onValueChanged: (String) -> Unit
) : TextWatcher {


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(text: Editable) {
        // Removed while re-rendering so the text set inside onTextUpdate does not re-enter this
        // method; it is added back at the end.
        binding.title.removeTextChangedListener(this)
        val context = binding.root.context
        val input = binding.title
        val t = extractText(item, input)

        if(item.issueStatus != null) {
            // For issue-linked items, a title shorter than 2 characters is rendered as empty and
            // the cursor is placed at 2, just after "~ ".
            if(t.length < 2) {
                onTextUpdate(context, "", item, binding)
                input.setSelection(2)
            } else {
                onTextUpdate(context, t, item, binding)
                if(t.length == 2) {
                    input.setSelection(2, 2)
                }
            }
        } else {
            // For plain items the cursor goes back to the offset it had before the re-render.
            val s = input.selectionStart
            onTextUpdate(context, t, item, binding)
            input.setSelection(s)
        }

        onValueChanged(t)
        binding.title.addTextChangedListener(this)
    }
}
