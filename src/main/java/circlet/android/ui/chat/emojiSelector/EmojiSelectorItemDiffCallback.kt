/*
 * Lets DiffUtil match emoji items by id and rebind a matched item only when equals reports that
 * its contents differ.
 */
package circlet.android.ui.chat.emojiSelector

import androidx.recyclerview.widget.DiffUtil

class EmojiSelectorItemDiffCallback : DiffUtil.ItemCallback<EmojiSelectorContract.Emoji>() {
    override fun areItemsTheSame(oldItem: EmojiSelectorContract.Emoji, newItem: EmojiSelectorContract.Emoji): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: EmojiSelectorContract.Emoji, newItem: EmojiSelectorContract.Emoji): Boolean {
        return oldItem == newItem
    }
}
