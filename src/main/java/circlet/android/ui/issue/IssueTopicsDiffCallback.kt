/*
 * Matches two Topic items by topic id and every other pair by equality. Contents are compared by
 * equality, so a topic whose id stays the same but whose data changes is rebound in place.
 */
package circlet.android.ui.issue

import androidx.recyclerview.widget.DiffUtil
import circlet.android.ui.issue.EditIssueContract.TopicItem

class IssueTopicsDiffCallback : DiffUtil.ItemCallback<TopicItem>() {
    override fun areItemsTheSame(oldItem: TopicItem, newItem: TopicItem): Boolean {
        if (oldItem is TopicItem.Topic && newItem is TopicItem.Topic) {
            return oldItem.value.id == newItem.value.id
        }
        // Handles AddTopic pairs and mixed pairs, which match only when TopicItem equality holds.
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: TopicItem, newItem: TopicItem): Boolean = oldItem == newItem
}
