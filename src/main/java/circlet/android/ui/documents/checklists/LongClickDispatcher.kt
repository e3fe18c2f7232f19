/*
 * Forwards a long click on a checklist row to onItemPositionChanged with the item and the position
 * captured at construction; both kind branches make the same call. Returning true marks the long
 * click as consumed, and the cast requires a ChecklistItem.
 */
package circlet.android.ui.documents.checklists

import android.view.View
import mobile.documents.MobileChecklistVM

class LongClickDispatcher(private val adapter: ChecklistDocumentAdapter, private val item: MobileChecklistVM.Item,
    private val position: Int,
    private val kind: Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        when(kind) {
            0 -> {
                adapter.onItemPositionChanged(item as MobileChecklistVM.Item.ChecklistItem, position)
            }
            else -> {
                adapter.onItemPositionChanged(item as MobileChecklistVM.Item.ChecklistItem, position)
            }
        }
        return true
    }
}
