/*
 * Compares list items for RecyclerView diffing and treats every item as an EmojiReactorAdapter.
 */
package circlet.android.ui.chat.emojiReactor

import androidx.recyclerview.widget.DiffUtil

class EmojiReactorDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // An item counts as the same only when both refer to the identical instance, and a
        // non-adapter item makes the cast throw.
        return oldItem as EmojiReactorAdapter === newItem as EmojiReactorAdapter
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        val old = oldItem as EmojiReactorAdapter
        val new = newItem as EmojiReactorAdapter
        // Contents match when the extra values are equal, so DiffUtil can skip rebinding.
        return old.extra == new.extra
    }
}
