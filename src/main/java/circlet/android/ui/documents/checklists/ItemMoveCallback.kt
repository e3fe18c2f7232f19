/*
 * Drives drag-to-reorder and swipe-to-indent for the checklist RecyclerView through
 * ItemTouchHelper and writes the results back into ChecklistDocumentAdapter. When a drag starts,
 * the dragged item's children are detached from the list. While the drag runs, onMove swaps rows.
 * On the return to idle, the children are reinserted below the dropped item with their indent
 * shifted, and onItemMoved receives the item and the row above it. Swipes ignore the direction
 * ItemTouchHelper reports: onChildDraw records the first and last horizontal offsets, the idle
 * transition turns them into pendingDirection, and onSwiped changes the indent by one level.
 */
package circlet.android.ui.documents.checklists

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.replaceAt
import com.jetbrains.space.R
import java.util.Collections
import mobile.documents.MobileChecklistVM.Item
import mobile.documents.MobileChecklistVM.Item.ChecklistItem

class ItemMoveCallback(
    internal var adapter: ChecklistDocumentAdapter,
    private val onItemMoved: (ChecklistItem, ChecklistItem?) -> Unit
) : ItemTouchHelper.Callback() {

    private var selectedViewHolder: RecyclerView.ViewHolder? = null
    internal var selectedItem: ChecklistItem? = null
    /**
     * Despite its name, this holds the dragged item's indent at drag start, or -1 when there is
     * none, and the drop compares it with the new indent.
     */
    private var originalPosition = -1
    /**
     * Holds the children taken out of the list during a drag; it is null outside a drag.
     */
    private var selectedChildren: ArrayList<Item>? = null
    /**
     * Set from outside; ItemTouchHelper offers swipes only while this is true.
     */
    internal var swipeEnabled = false

    /**
     * The first and the latest horizontal offsets of the current gesture, where -1 means not yet
     * seen.
     */
    private var initialDx = -1f
    private var latestDx = -1f
    /**
     * Holds LEFT or RIGHT once a direction has been derived from the offsets, and -1 when there is
     * none.
     */
    private var pendingDirection = -1

    override fun onMove(recyclerView: RecyclerView, selected: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = selected.bindingAdapterPosition
        val toPosition = target.bindingAdapterPosition
        // Swaps the two entries in currentItems and notifies the move; returning true tells
        // ItemTouchHelper the move happened.
        Collections.swap(adapter.currentItems, toPosition, fromPosition)
        adapter.notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        when (actionState) {
            ItemTouchHelper.ACTION_STATE_IDLE -> {
                val children = selectedChildren
                val selected = selectedItem
                // The dropped item is looked up by key, because the drag changed its position.
                val selectedItemInNewList = selected?.let { adapter.currentList.firstOrNull { item -> item.key == selected.key } as? ChecklistItem }
                if (children != null && selected != null && selectedItemInNewList != null) {
                    // Put the detached children back below the dropped item, shifted by its indent change
                    val originalIndent = originalPosition
                    val newIndent = selectedItemInNewList.indent
                    // Example: an item dragged at indent 1 and dropped at indent 2 gives
                    // indentDiff 1, so a child at indent 2 goes back at 3; with no recorded indent
                    // or an unchanged one, the children keep their indents.
                    val indentDiff = if (originalIndent != -1 && originalIndent != newIndent) newIndent - originalIndent else 0
                    val updatedChildren = if (indentDiff != 0) {
                        // Each child is replaced in place in children by a copy with the shifted
                        // indent, and children is what gets reinserted.
                        children.mapIndexed { index, item ->
                            item as ChecklistItem
                            children[index] = item.copy(indent = item.indent + indentDiff)
                        }
                        children
                    } else {
                        children
                    }
                    val newList = mutableListOf<Item>()
                    newList.addAll(adapter.currentList.toMutableList())
                    val index = newList.indexOfFirst { item -> item.key == selectedItemInNewList.key }

                    // The children go directly after the dropped item, in their original order.
                    newList.addAll(index + 1, updatedChildren)
                    adapter.submitList(newList)
                }

                if (selectedItemInNewList != null) {
                    val index = adapter.currentList.indexOfFirst { item ->
                        item.key == selectedItemInNewList.key
                    }
                    // The row just above the dropped item is passed as its parent; this is null
                    // when the item is first or that row is not a checklist item.
                    val parent = adapter.currentList.getOrNull(index - 1) as? ChecklistItem
                    onItemMoved(selectedItemInNewList, parent)
                }
                // Example: a first offset of 12 and a latest offset of 80 give RIGHT; equal
                // offsets leave the earlier pending direction in place.
                if (initialDx != -1f && latestDx != -1f) {
                    if (latestDx < initialDx) {
                        pendingDirection = ItemTouchHelper.LEFT
                    } else if (latestDx > initialDx) {
                        pendingDirection = ItemTouchHelper.RIGHT
                    }
                }
                // Removes the drag background and resets the drag and offset state;
                // pendingDirection is kept so that onSwiped can read it.
                selectedViewHolder?.let { it.itemView.setBackgroundResource(0) }
                selectedItem = null
                selectedChildren = null
                selectedViewHolder = null
                initialDx = -1f
                latestDx = -1f
            }
            ItemTouchHelper.ACTION_STATE_DRAG -> {
                selectedViewHolder = viewHolder
                viewHolder?.let {
                    it.itemView.setBackgroundResource(R.drawable.drag_item_shape)
                }
                // Expects a view holder when dragging starts; the item is read before its children
                // are removed.
                selectedItem = adapter.getChecklistItemAt(selectedViewHolder!!.bindingAdapterPosition)
                originalPosition = selectedItem?.indent ?: -1

                // The children are removed at the dragged row's position, so they leave the list
                // instead of staying behind during the drag.
                val childIndex = selectedViewHolder?.bindingAdapterPosition ?: 0
                // Detach the dragged item's children so they move together with it
                selectedChildren = adapter.removeChildrenOf(childIndex)
            }
        }

        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        val selectedEntity = adapter.getChecklistItemAt(position) ?: return
        // The first row, or one without a previous item, is not changed by a swipe.
        val previousEntity = adapter.findPreviousItem(position) ?: return

        val newList = mutableListOf<Item>()
        newList.addAll(adapter.currentList.toMutableList())
        val inEndArea = position == adapter.itemCount - 1
        val nextEntity = if (!inEndArea && newList.isNotEmpty()) newList[position + 1] as? ChecklistItem else null
        // The direction argument is not used; pendingDirection decides the change, and -1 changes
        // nothing.
        when (pendingDirection) {
            ItemTouchHelper.LEFT -> {
                val indent = selectedEntity.indent
                // Outdenting stops at 0: indent 2 becomes 1, and indent 0 is left as it is.
                if (indent == 0) return
                val mutableCurrentList = adapter.currentList
                adapter.submitList(replaceAt(position, selectedEntity.copy(indent = indent - 1), mutableCurrentList))
                adapter.onItemOutdented(selectedEntity)
            }
            ItemTouchHelper.RIGHT -> {
                // Example: with the previous item at indent 1, an item at 2 stays as it is and an
                // item at 1 goes to 2, so a swipe never nests an item more than one level below
                // the row above it.
                if (selectedEntity.indent - 1 == previousEntity.indent) return
                val mutableCurrentList = adapter.currentList
                adapter.submitList(replaceAt(position, selectedEntity.copy(indent = selectedEntity.indent + 1), mutableCurrentList))
                adapter.onItemIndented(selectedEntity)
            }
        }
        pendingDirection = -1
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val position = viewHolder.bindingAdapterPosition
        val selectedEntity = adapter.getChecklistItemAt(position)
        val previousEntity = adapter.findPreviousItem(position)
        // Swipe directions mirror onSwiped's limits: none for the first row or a missing item,
        // only LEFT when already one level below the previous item, only RIGHT at indent 0, and
        // both otherwise; up and down drags are always allowed.
        var swipeFlags =
            if (position == 0 || selectedEntity == null || previousEntity == null) {
                0
            } else if (selectedEntity.indent - 1 == previousEntity.indent) {
                ItemTouchHelper.LEFT
            } else if (selectedEntity.indent == 0) {
                ItemTouchHelper.RIGHT
            } else {
                ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT
            }
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, swipeFlags)
    }

    override fun isLongPressDragEnabled() = true

    override fun isItemViewSwipeEnabled(): Boolean {
        return swipeEnabled
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // The default drawing runs only for frames with no horizontal offset, so the row is not
        // translated sideways by the default code while offsets are being recorded.
        if (dX == 0f) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }

        if (isCurrentlyActive) {
            // The first nonzero offset of an active gesture becomes initialDx, and each later one
            // overwrites latestDx.
            if (initialDx == -1f) {
                initialDx = dX
            } else {
                latestDx = dX
            }
        }
    }

    override fun onChildDrawOver(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder?,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // As in onChildDraw, the default overlay drawing runs only when there is no horizontal
        // offset.
        if (dX == 0f) {
            super.onChildDrawOver(
                c,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
        }
    }

    override fun onMoved(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        fromPos: Int,
        target: RecyclerView.ViewHolder,
        toPos: Int,
        x: Int,
        y: Int
    ) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
    }
}
