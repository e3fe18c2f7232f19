/*
 * Compares attachment entries for ListAdapter diffing: areItemsTheSame uses full equality of the
 * two entries, and areContentsTheSame compares only their id values.
 */
package circlet.android.ui.issue

import androidx.recyclerview.widget.DiffUtil

class IssueAttachmentsDiffCallback : DiffUtil.ItemCallback<EditIssueContract.IssueAttachment>() {

    override fun areItemsTheSame(
        oldItem: EditIssueContract.IssueAttachment,
        newItem: EditIssueContract.IssueAttachment
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: EditIssueContract.IssueAttachment,
        newItem: EditIssueContract.IssueAttachment
    ): Boolean {
        return oldItem.id == newItem.id
    }
}
