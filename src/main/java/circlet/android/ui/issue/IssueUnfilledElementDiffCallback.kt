/*
 * Decides for the unfilled-items list when two items are the same row and when a row must be
 * redrawn.
 */
package circlet.android.ui.issue

import androidx.recyclerview.widget.DiffUtil
import circlet.android.ui.issue.EditIssueContract.UnfilledItem

internal class IssueUnfilledElementDiffCallback : DiffUtil.ItemCallback<UnfilledItem>() {
    override fun areItemsTheSame(oldItem: UnfilledItem, newItem: UnfilledItem): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: UnfilledItem, newItem: UnfilledItem): Boolean {
        return if (oldItem is UnfilledItem.CustomField && newItem is UnfilledItem.CustomField) {
            // DiffUtil calls this only for items already equal under areItemsTheSame, so custom
            // fields are compared just by field id here.
            oldItem.field.id == newItem.field.id
        } else {
            oldItem == newItem
        }
    }
}
