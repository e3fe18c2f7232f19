/*
 * Tells the RecyclerView's DiffUtil whether two changes-list elements are the same item and
 * whether they look unchanged. Identity depends only on elementKey. Code blocks compare their
 * settings and their visible line data. Every other element type uses equals.
 */
package circlet.android.ui.mr.changes

import androidx.recyclerview.widget.DiffUtil

internal class ReviewDetailsDiffCallback : DiffUtil.ItemCallback<ChangesElement>() {
    override fun areItemsTheSame(oldItem: ChangesElement, newItem: ChangesElement) =
        oldItem.elementKey == newItem.elementKey

    /**
     * The size check must come first, since zip stops at the shorter list. Without it, 3 old lines
     * against 4 new lines would compare only 3 pairs and could report no change. In a pair, a
     * column that is null on both sides compares as equal.
     */
    override fun areContentsTheSame(oldItem: ChangesElement, newItem: ChangesElement): Boolean =
        if (oldItem is ChangesElement.CodeBlock && newItem is ChangesElement.CodeBlock) {
            // Code blocks compare line text (and their discussion counters) as strings plus
            // backgrounds, so new span objects with equal text count as unchanged.
            oldItem.wrapLines == newItem.wrapLines &&
                    oldItem.showLines == newItem.showLines &&
                    oldItem.fontSize == newItem.fontSize &&
                    oldItem.lines.size == newItem.lines.size &&
                    oldItem.lines.zip(newItem.lines).all { (oldItem, newItem) ->
                        oldItem.oldLineNum?.text.toString() == newItem.oldLineNum?.text.toString() &&
                                oldItem.oldLineNum?.bg == newItem.oldLineNum?.bg &&
                                oldItem.newLineNum?.text.toString() == newItem.newLineNum?.text.toString() &&
                                oldItem.newLineNum?.bg == newItem.newLineNum?.bg &&
                                oldItem.body.text.toString() == newItem.body.text.toString() &&
                                oldItem.body.bg == newItem.body.bg &&
                                oldItem.counter?.text.toString() == newItem.counter?.text.toString() &&
                                oldItem.counter?.bg == newItem.counter?.bg
                    }
        } else {
            // Non-code elements, or a code block paired with another element type, fall back to
            // equals.
            oldItem == newItem
        }
}
