/*
 * Matches two Tag items by tag id and all other pairs by equality. Contents are compared by
 * equality, so a tag that keeps its id but changes data is rebound in place.
 */
package circlet.android.ui.issue

import androidx.recyclerview.widget.DiffUtil
import circlet.android.ui.issue.EditIssueContract.TagItem

internal class IssueTagsDiffCallback : DiffUtil.ItemCallback<TagItem>() {
    override fun areItemsTheSame(oldItem: TagItem, newItem: TagItem): Boolean {
        if (oldItem is TagItem.Tag && newItem is TagItem.Tag) {
            return oldItem.tag.id == newItem.tag.id
        }
        // Covers AddTag pairs and mixed Tag/AddTag pairs, which are equal only if TagItem's
        // equality says so.
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: TagItem, newItem: TagItem): Boolean = oldItem == newItem
}
