/*
 * Turns a click on a checklist row into one ChecklistDocumentAdapter call, chosen by kind: 0
 * reports a plain click, 1 runs the long-click handling and 2 removes the item.
 */
package circlet.android.ui.documents.checklists

import android.view.View
import mobile.documents.MobileChecklistVM

/**
 * Every kind requires a ChecklistItem; any kind other than 0 to 2 toggles expansion.
 */
class ClickDispatcher(private val adapter: ChecklistDocumentAdapter, private val item: MobileChecklistVM.Item, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                adapter.onItemClicked(item as MobileChecklistVM.Item.ChecklistItem)
            }
            1 -> {
                val checklistItem = item as MobileChecklistVM.Item.ChecklistItem
                // The selection is cleared before onItemLongClicked, so that handler starts with
                // no item selected.
                adapter.clearSelection()
                adapter.onItemLongClicked(checklistItem)
            }
            2 -> {
                adapter.onItemRemoved(item as MobileChecklistVM.Item.ChecklistItem)
            }
            else -> {
                // Every click on this path passes false as the toggle's second argument.
                adapter.onItemExpandToggled(item as MobileChecklistVM.Item.ChecklistItem, false)
            }
        }
    }
}
