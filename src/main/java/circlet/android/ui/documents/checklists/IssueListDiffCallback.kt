/*
 * Diffs issue rows by issue id alone. Both checks compare only the id, so a row whose fields
 * change but whose id stays the same is never rebound.
 */
package circlet.android.ui.documents.checklists

import androidx.recyclerview.widget.DiffUtil

import circlet.planning.board.IssueCFVm

class IssueListDiffCallback : DiffUtil.ItemCallback<IssueCFVm>() {
    override fun areItemsTheSame(oldItem: IssueCFVm, newItem: IssueCFVm): Boolean =
        oldItem.issue.id == newItem.issue.id

    override fun areContentsTheSame(oldItem: IssueCFVm, newItem: IssueCFVm): Boolean =
        oldItem.issue.id == newItem.issue.id
}
