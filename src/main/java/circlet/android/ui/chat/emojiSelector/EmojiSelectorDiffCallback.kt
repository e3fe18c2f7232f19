/*
 * Each list item is cast to an EmojiSelectorAdapter, and two items count as both the same and
 * equal when their adapters' current lists are equal.
 */
package circlet.android.ui.chat.emojiSelector

import androidx.recyclerview.widget.DiffUtil

class EmojiSelectorDiffCallback : DiffUtil.ItemCallback<Any>() {
    /**
     * An item that is not an EmojiSelectorAdapter makes the cast throw ClassCastException.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        (oldItem as EmojiSelectorAdapter).currentList == (newItem as EmojiSelectorAdapter).currentList

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        (oldItem as EmojiSelectorAdapter).currentList == (newItem as EmojiSelectorAdapter).currentList
}
