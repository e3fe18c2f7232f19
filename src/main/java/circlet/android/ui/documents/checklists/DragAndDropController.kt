/*
 * Builds an ItemTouchHelper on an ItemMoveCallback for the checklist adapter. Each move is handed
 * to onMove with the moved item and a second item that may be null.
 */
package circlet.android.ui.documents.checklists

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import mobile.documents.MobileChecklistVM

class DragAndDropController(
    recyclerView: RecyclerView,
    adapter: ChecklistDocumentAdapter,
    val onMove: (
        MobileChecklistVM.Item.ChecklistItem,
        MobileChecklistVM.Item.ChecklistItem?
    ) -> Unit
) {
    val moveCallback = ItemMoveCallback(adapter, { item, moved ->
        onMove(item, moved)
    })
    val touchHelper = ItemTouchHelper(moveCallback)
}
