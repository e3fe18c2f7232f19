/*
 * Tells ListAdapter how to match mention suggestions: two entries are the same item when their ids
 * match. Their contents count as unchanged only when the title text, icon and onSelected handler
 * are all equal as well.
 */
package circlet.android.ui.chat.mentions

import androidx.recyclerview.widget.DiffUtil
import circlet.android.ui.chat.ChatContract

class MentionsDiffCallback : DiffUtil.ItemCallback<ChatContract.MentionSuggestion>() {
    override fun areItemsTheSame(
        oldItem: ChatContract.MentionSuggestion,
        newItem: ChatContract.MentionSuggestion
    ) = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: ChatContract.MentionSuggestion,
        newItem: ChatContract.MentionSuggestion
    ): Boolean {
        // onSelected is compared with equals, so a new handler instance marks the row as changed
        // and causes a rebind.
        return oldItem.id == newItem.id
                && oldItem.gotoInfo.text == newItem.gotoInfo.text
                && oldItem.icon == newItem.icon
                && oldItem.onSelected == newItem.onSelected
    }
}
