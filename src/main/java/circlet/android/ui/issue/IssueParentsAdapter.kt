/*
 * Shows an issue's parent issues as chips in a ListAdapter that diffs with
 * IssueParentsDiffCallback. onCreateViewHolder wires the close icon once per holder.
 * onBindViewHolder sets each chip's title, corner shape, close-button state and click handler.
 */
package circlet.android.ui.issue

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.issue.EditIssueContract.IssueData
import com.jetbrains.space.R

class IssueParentsAdapter(
        internal val onRemoveParent: (IssueData) -> Unit,
        internal val onParentClick: (IssueData) -> Unit) :
        ListAdapter<IssueData, RecyclerView.ViewHolder>(IssueParentsDiffCallback()) {

    /**
     * Plain field read only during binding, so changing it affects chips only when they are next
     * bound.
     */
    var highlighted = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val parent = getItem(position)
        with(holder as IssueParentViewHolder) {
            with((holder as IssueParentViewHolder.Parent).binding.secondChip) {
                text = parent.issueTitle

                val radius = cornerRadius
                // Corner radii depend on list size and position. A lone item rounds all four. With
                // three items, position 0 gets (0, r, r, 0), position 2 gets (r, 0, 0, r) and
                // position 1 gets none.
                if (itemCount <= 1) {
                    setCornerRadii(radius, radius, radius, radius)
                } else if (position == 0 && itemCount > 1) {
                    setCornerRadii(0f, radius, radius, 0f)
                } else if (position == itemCount - 1) {
                    setCornerRadii(radius, 0f, 0f, radius)
                } else {
                    setCornerRadii(0f, 0f, 0f, 0f)
                }

                updateCloseButton(highlighted)

                isCloseIconVisible = true
                // Set on every bind so the listener captures the item now at this position.
                setOnClickListener {
                    onParentClick(parent)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return IssueParentViewHolder.Parent(parent.context).also { parent ->
            parent.binding.secondChip.apply {
                setChipIconResource(R.drawable.ic_cross_20)
                setOnCloseIconClickListener {
                    // Here parent is the new holder, not the ViewGroup argument. The item is
                    // looked up at click time, and NO_POSITION is skipped so a click on a detached
                    // holder does nothing.
                    val position = parent.adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        onRemoveParent(getItem(position))
                    }
                }
            }
        }
    }
}
