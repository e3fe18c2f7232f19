package circlet.android.ui.documents.checklists

import android.text.InputType
import android.view.inputmethod.EditorInfo
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.databinding.ChecklistItemBinding

@StabilityInferred(parameters = 0)
class ChecklistViewHolder(
    val binding: ChecklistItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        with(binding.title) {
            // Text in single-line mode, so Enter gives the editor action rather than a newline,
            // yet with no wrapping limit, so long titles wrap onto any number of lines.
            inputType = InputType.TYPE_CLASS_TEXT
            setHorizontallyScrolling(false)
            maxLines = Int.MAX_VALUE
            // Set last, after inputType.
            imeOptions = EditorInfo.IME_ACTION_DONE
        }
    }
}
