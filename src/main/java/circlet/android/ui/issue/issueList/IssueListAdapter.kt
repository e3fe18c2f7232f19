/*
 * Shows issue rows in a RecyclerView, and IssueListDiffCallback decides which rows changed when a
 * new list is submitted. Each bind first attaches the item's lifetime to the holder.
 * IssueViewUtils then fills the row using the holder's lifetimeSource, which is read with a
 * non-null assertion and so must be set by then. Finally, tap and long-press handlers for that
 * item are installed.
 */
package circlet.android.ui.issue.issueList

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.common.button.setSingleClickListener
import com.jetbrains.space.databinding.IssueListItemBinding

class IssueListAdapter(
    private val onItemClick: (issueId: String, projectId: String) -> Unit,
    internal val onItemSelected: (item: IssueListContract.IssueItem) -> Unit
) : ListAdapter<IssueListContract.IssueItem, RecyclerView.ViewHolder>(IssueListDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored because every row uses the same Issue holder.
        return IssueListItemHolder.Issue(parent.context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as IssueListItemHolder
        val item = getItem(position)
        holder.bindLifetime(item.lifetime)

        holder as IssueListItemHolder.Issue
        IssueViewUtils.bindIssue(item, holder.binding, holder.lifetimeSource!!)
        // Handlers are set again on every bind so a recycled row reports its current item, not the
        // one it showed before.
        holder.binding.setupClickListeners(item)
    }

    private fun IssueListItemBinding.setupClickListeners(item: IssueListContract.IssueItem) {
        root.setSingleClickListener { onItemClick(item.issueId, item.projectId) }
        // Returning true consumes the long press, so the single-click handler does not also fire.
        root.setOnLongClickListener {
            onItemSelected(item)
            true
        }
    }
}
