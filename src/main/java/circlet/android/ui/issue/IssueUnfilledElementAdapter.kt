/*
 * A horizontal list adapter for issue attributes that have no value yet, each shown as a tappable
 * label. The adapter keeps its own sorted set of items. Every add or remove changes that set and
 * then submits a fresh copy of it to the ListAdapter, which diffs the copy with
 * IssueUnfilledElementDiffCallback. Binding reads the shared enabled flag and wires each row's
 * click to onItemClick.
 */
package circlet.android.ui.issue

import android.view.ViewGroup
import androidx.compose.ui.node.SortOrderComparator
import androidx.recyclerview.widget.ListAdapter
import circlet.android.ui.issue.EditIssueContract.UnfilledItem
import com.jetbrains.space.R

class IssueUnfilledElementAdapter(
    internal val onItemClick: (UnfilledItem) -> Unit
) : ListAdapter<UnfilledItem, IssueUnfilledElementViewHolder>(IssueUnfilledElementDiffCallback()) {

    /**
     * Read only when a row is bound, so changing it affects rows that are bound or rebound
     * afterwards.
     */
    var enabled = false
    /**
     * Sorted by kind, and custom fields among themselves by their field's sort order.
     */
    private val selectedItems = emptyList<UnfilledItem>().toSortedSet(SortOrderComparator(2))

    /**
     * The items kept for the list, in the set's order; callers that change it submit a copy.
     */
    internal val unfilledItems: MutableSet<UnfilledItem> get() = selectedItems

    /**
     * Drops the custom field items, so the current empty custom fields can be added again.
     */
    fun removeCustomUnfilledElements() {
        // Only the set changes here; the shown list updates at the next add or remove, when the
        // set is submitted again.
        selectedItems.removeAll { it is UnfilledItem.CustomField }
    }

    fun addUnfilledItem(item: UnfilledItem) {
        // Because the set is a sorted set built with a comparator, contains and remove match items
        // by that comparator, not by equals.
        if (!currentList.contains(item) || !selectedItems.contains(item)) {
            selectedItems.add(item)
            // A new list is submitted each time, since ListAdapter ignores a resubmitted instance
            // of the same list.
            submitList(selectedItems.toList())
        }
    }

    fun removeUnfilledItem(item: UnfilledItem) {
        if (currentList.contains(item) || selectedItems.contains(item)) {
            selectedItems.remove(item)
            submitList(selectedItems.toList())
        }
    }

    override fun onBindViewHolder(holder: IssueUnfilledElementViewHolder, position: Int) {
        // onCreateViewHolder only ever creates Element holders, so this cast holds.
        holder as IssueUnfilledElementViewHolder.Element
        val item = getItem(position)
        with(holder.binding) {
            when (item) {
                is UnfilledItem.DueDate -> valueText.setText(R.string.issue_due)
                is UnfilledItem.Checklists -> valueText.setText(R.string.issue_checklist)
                is UnfilledItem.Boards -> valueText.setText(R.string.issue_board)
                is UnfilledItem.Parents -> valueText.setText(R.string.issue_parents)
                is UnfilledItem.CustomField -> valueText.text = item.field.name
            }

            holder.itemView.isEnabled = enabled
            label.isEnabled = enabled
            // The listener captures the item bound to this position, so a rebind replaces it.
            holder.itemView.setOnClickListener { onItemClick(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssueUnfilledElementViewHolder {
        return IssueUnfilledElementViewHolder.Element(parent.context).apply {
            // A tap on the label is forwarded to the row, so it reaches the listener set in
            // onBindViewHolder.
            binding.label.setOnClickListener {
                itemView.performClick()
            }
        }
    }
}
