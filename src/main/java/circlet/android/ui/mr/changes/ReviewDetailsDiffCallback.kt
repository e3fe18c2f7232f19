package circlet.android.ui.mr.changes

import androidx.recyclerview.widget.DiffUtil

private class ReviewDetailsDiffCallback : DiffUtil.ItemCallback<ChangesElement>() {
    override fun areItemsTheSame(oldItem: ChangesElement, newItem: ChangesElement) =
        oldItem.key == newItem.key

    override fun areContentsTheSame(oldItem: ChangesElement, newItem: ChangesElement): Boolean =
        if (oldItem is ChangesElement.CodeBlock && newItem is ChangesElement.CodeBlock) {
            // Code blocks compare line text as strings plus backgrounds, so new span objects with
            // equal text count as unchanged.
            oldItem.wrapLines == newItem.wrapLines &&
                    oldItem.showLines == newItem.showLines &&
                    oldItem.fontSize == newItem.fontSize &&
                    oldItem.lines.zip(newItem.lines).all { (oldItem, newItem) ->
                        oldItem.oldLineNumber?.text.toString() == newItem.oldLineNumber?.text.toString() &&
                                oldItem.oldLineNumber?.bg == newItem.oldLineNumber?.bg &&
                                oldItem.newLineNumber?.text.toString() == newItem.newLineNumber?.text.toString() &&
                                oldItem.newLineNumber?.bg == newItem.newLineNumber?.bg &&
                                oldItem.body.text.toString() == newItem.body.text.toString() &&
                                oldItem.body.bg == newItem.body.bg
                    }
        } else {
            // Every other element type relies on equals.
            oldItem == newItem
        }
}
