/*
 * Shows code reviews in a RecyclerView list and diffs list updates through
 * CodeReviewListDiffCallback. Each row is first bound to its review's lifetime. The row's text is
 * then filled in, and the review's state is followed to restyle a status badge. Taps and long
 * presses on the replies area go back to the caller through the two constructor callbacks.
 */
package circlet.android.ui.mr.codeReviewList

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.mr.codeReviewList.CodeReviewListContract.CodeReview
import circlet.android.ui.projects.dashboard.ProjectDashboardContract
import com.jetbrains.space.R

class CodeReviewListAdapter(
    internal val onElementClick: (CodeReview) -> Unit,
    internal val onSecondaryElementClick: (CodeReview) -> Unit
) : ListAdapter<CodeReview, RecyclerView.ViewHolder>(CodeReviewListDiffCallback()) {
    /**
     * The view type is ignored, so every row uses the same holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, displayPositionType: Int): RecyclerView.ViewHolder {
        return CodeReviewListViewHolder.CodeReview(parent.context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CodeReviewListViewHolder.CodeReview
        val item = getItem(position)
        val context = viewHolder.itemView.context
        // This must run before lifetimeSource is read below, where it is asserted non-null.
        viewHolder.bindLifetime(item.review.lifetime)
        bindCodeReviewInfo(viewHolder.binding, viewHolder.lifetimeSource!!, context, item.review)
        // The block sets the badge's visibility, label and color for each state it receives.
        item.review.state.forEach(viewHolder.lifetimeSource!!, viewHolder.binding.status) { state ->
            viewHolder.binding.status.apply {
                visibility = View.VISIBLE
                text = context.getString(
                    when (state) {
                        ProjectDashboardContract.CodeReviewListState.OPEN -> R.string.code_review_state_open
                        ProjectDashboardContract.CodeReviewListState.CLOSED -> R.string.code_review_state_closed
                        ProjectDashboardContract.CodeReviewListState.MERGED -> R.string.code_review_state_merged
                        ProjectDashboardContract.CodeReviewListState.DELETED -> R.string.code_review_state_deleted
                    }
                )
                // CLOSED and DELETED share the draft color, and the same color tints both the
                // badge background and its text.
                val colorRes = when (state) {
                    ProjectDashboardContract.CodeReviewListState.OPEN -> R.color.mr_status_opened_light
                    ProjectDashboardContract.CodeReviewListState.CLOSED -> R.color.mr_status_draft
                    ProjectDashboardContract.CodeReviewListState.MERGED -> R.color.mr_status_merged
                    ProjectDashboardContract.CodeReviewListState.DELETED -> R.color.mr_status_draft
                }
                backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
                setTextColor(ContextCompat.getColor(context, colorRes))
            }
        }

        // The listeners capture the item from this bind, and a later bind replaces them, so a
        // recycled row never reports a stale review.
        viewHolder.binding.repliesLayout.setOnClickListener { onElementClick(item) }
        viewHolder.binding.repliesLayout.setOnLongClickListener {
            onSecondaryElementClick(item)
            // Returning true consumes the long press, so it is not also handled as a click.
            true
        }
    }
}
