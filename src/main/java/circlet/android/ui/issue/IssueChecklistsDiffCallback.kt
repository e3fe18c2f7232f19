/*
 * Compares checklist entries for ListAdapter diffing: areItemsTheSame returns false for every
 * pair, and areContentsTheSame compares the ids of the wrapped checklists.
 */
package circlet.android.ui.issue

import androidx.recyclerview.widget.DiffUtil

class IssueChecklistsDiffCallback : DiffUtil.ItemCallback<EditIssueContract.Checklist>() {
    override fun areItemsTheSame(oldItem: EditIssueContract.Checklist, newItem: EditIssueContract.Checklist): Boolean {
        return false
    }

    override fun areContentsTheSame(
        oldItem: EditIssueContract.Checklist,
        newItem: EditIssueContract.Checklist
    ): Boolean {
        return oldItem.checklist.id == newItem.checklist.id
    }

}
