/*
 * Shows filter items as list rows with only a name and a checkmark, and passes a tapped row's item
 * to onItemSelected. Every row uses the IssueFilterSelectionViewHolder.Filter holder, whatever the
 * view type, and IssueFilterSelectionDiffCallback compares list updates.
 */
package circlet.android.ui.issue.issueList.filter

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class IssueFilterSelectionAdapter(
    val onItemSelected: (IssueFilterListContract.FilterItem) -> Unit
) : ListAdapter<IssueFilterListContract.FilterItem, RecyclerView.ViewHolder>(IssueFilterSelectionDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        IssueFilterSelectionViewHolder.Filter(parent.context)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as IssueFilterSelectionViewHolder
        val value = currentList[position]

        // The click listener is set again on each bind, so a reused row reports the item now at
        // its position.
        holder.itemView.setOnClickListener { onItemSelected(value) }

        with(holder as IssueFilterSelectionViewHolder.Filter) {
            // The search-item layout is shared, so its icon, profile and checkbox are hidden here,
            // and selection shows only through the checkmark.
            binding.searchItemIcon.isVisible = false
            binding.searchItemProfile.isVisible = false
            binding.selectedItemCheckbox.isVisible = false

            binding.selectedItemCheckmark.isVisible = value.selected
            binding.subtitle.text = value.name
        }
    }
}
