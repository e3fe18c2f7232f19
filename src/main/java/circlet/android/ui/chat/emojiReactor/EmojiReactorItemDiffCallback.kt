/*
 * Lets DiffUtil match reactor user rows by key, and redraw a row only when the new item is not
 * equal to the old one.
 */
package circlet.android.ui.chat.emojiReactor

import androidx.recyclerview.widget.DiffUtil

class EmojiReactorItemDiffCallback : DiffUtil.ItemCallback<EmojiReactorContract.UserListItem>() {

    override fun areItemsTheSame(
        oldItem: EmojiReactorContract.UserListItem, newItem: EmojiReactorContract.UserListItem): Boolean {
        // Rows with the same key count as the same row even if their contents changed, so they
        // update rather than being replaced.
        return oldItem.key == newItem.key
    }

    override fun areContentsTheSame(
        oldItem: EmojiReactorContract.UserListItem, newItem: EmojiReactorContract.UserListItem): Boolean {
        return oldItem == newItem
    }
}
