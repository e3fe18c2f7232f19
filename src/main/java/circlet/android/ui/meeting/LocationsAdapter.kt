/*
 * Shows meeting locations as single-line text rows that can be collapsed to the first entry or
 * expanded to all of them. ListAdapter diffs submitted items with DiffCallback, getItemCount
 * limits the visible rows by the expanded flag, and toggleExpanded flips that flag and notifies
 * the rows after the first. Tapping a row calls onSelect with that item's id, then its title.
 */
package circlet.android.ui.meeting

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.R

internal class LocationsAdapter(
    val onSelect: (locLabel: String, locLink: String) -> Unit
) : ListAdapter<LocationsAdapter.Item, LocationsAdapter.VH>(DiffCallback()) {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // The cast requires the root view of the row layout to be a TextView.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_location, parent, false) as TextView
        return VH(itemView)
    }
    
    override fun onBindViewHolder(holder: VH, position: Int) {
        val location = getItem(position)
        holder.textView.text = location.title
        holder.itemView.setOnClickListener {
            onSelect(location.id, location.title)
        }
    }
    
    internal class VH(val textView: TextView) : RecyclerView.ViewHolder(textView)
    
    internal data class Item(
        val id: String,
        val title: String
    )
    
    /**
     * Changing this directly sends no notifications, so toggleExpanded is the way to keep the
     * RecyclerView in step.
     */
    var expanded: Boolean = false
    
    internal class DiffCallback : DiffUtil.ItemCallback<Item>() {
        
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean =
            oldItem == newItem
        
        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean =
            oldItem.id == newItem.id
    }
    
    // Collapsed state shows only the first item; toggling adds or removes the rest.
    fun toggleExpanded() {
        if (expanded) {
            expanded = false
            notifyItemRangeRemoved(1, super.getItemCount() - 1)
        } else {
            expanded = true
            notifyItemRangeInserted(1, super.getItemCount() - 1)
        }
    }
    
    /**
     * With five items this gives 1 collapsed and 5 expanded, and toggling adds or removes rows 1
     * to 4; an empty list gives 0 in both states.
     */
    override fun getItemCount(): Int = if (expanded) super.getItemCount() else if (super.getItemCount() == 0) 0 else 1
    
}
