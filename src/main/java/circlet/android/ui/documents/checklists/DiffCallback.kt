/*
 * Tells DiffUtil when two checklist rows are the same row and whether a row must be rebound. Rows
 * match by key alone. Two ChecklistItems are compared field by field, and a NewItem on either side
 * always counts as changed.
 */
package circlet.android.ui.documents.checklists

import androidx.recyclerview.widget.DiffUtil

import mobile.documents.MobileChecklistVM

class DiffCallback : DiffUtil.ItemCallback<MobileChecklistVM.Item>() {
    override fun areContentsTheSame(oldItem: MobileChecklistVM.Item, newItem: MobileChecklistVM.Item): Boolean =
        when {
            oldItem is MobileChecklistVM.Item.NewItem ||
                    newItem is MobileChecklistVM.Item.NewItem -> false
            oldItem is MobileChecklistVM.Item.ChecklistItem &&
                    newItem is MobileChecklistVM.Item.ChecklistItem ->
                oldItem.title == newItem.title &&
                        oldItem.done == newItem.done &&
                        oldItem.indent == newItem.indent &&
                        oldItem.hasChildren == newItem.hasChildren &&
                        oldItem.expandState == newItem.expandState &&
                        oldItem.issueStatus?.id == newItem.issueStatus?.id &&
                        oldItem.issueStatus?.name == newItem.issueStatus?.name
            else -> {
                // Any other pairing throws IllegalStateException through error(), which stops the
                // diff.
                error("Unsupported checklist item: ${newItem.javaClass}, ${oldItem.javaClass}")
            }
        }

    override fun areItemsTheSame(oldItem: MobileChecklistVM.Item, newItem: MobileChecklistVM.Item): Boolean =
        oldItem.key == newItem.key
}
