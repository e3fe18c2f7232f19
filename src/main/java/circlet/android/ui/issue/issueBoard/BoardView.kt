/*
 * A horizontally scrolling row of fixed-width columns, each a recycler list of cards, which also
 * runs card dragging. The last touch point is kept in content coordinates by both touch handlers.
 * A long press in a column's adapter calls startDrag, and from then on every touch event goes to
 * moveDragItem until a release calls endDrag. While a drag is near either edge, the AutoScroller
 * calls back into scrollPositionBy. Outside a drag, a gesture detector handles flings, and a
 * released scroll snaps to the closest column.
 */
package circlet.android.ui.issue.issueBoard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import circlet.android.ui.issue.ActionClickListener
import com.jetbrains.space.databinding.BoardColumnBinding
import kotlin.math.abs

/**
 * The board: one column a status group, side by side in a horizontal scroll. A long press on a
 * card lifts it into the [DragItem]; dropping it over a column reports the column, the position
 * in it and the card it now sits above to [BoardActions.onIssueDropped].
 */
@SuppressLint("ClickableViewAccessibility")
class BoardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs), AutoScroller.AutoScrollListener {

    /**
     * Where scrollToColumn places the target column within the viewport.
     */
    enum class ColumnSnapPosition { LEFT, CENTER, RIGHT }

    /**
     * The scroll view's only child; its child views follow the same index order as columns and
     * lists.
     */
    val columnLayout: LinearLayout = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    var actions: BoardActions? = null
        private set

    val currentColumnCount: Int get() = columns.size

    /**
     * columns, lists and the children of columnLayout stay index-aligned through addColumn and
     * clearColumns.
     */
    private val columns = mutableListOf<BoardContract.BoardColumn>()
    private val lists = mutableListOf<BoardRecyclerView>()
    private val autoScroller = AutoScroller(context, this)
    /**
     * Each column is 85% of the screen width, so a 1080 px wide screen gives 918 px columns; the
     * auto-scroll edge zones are sized from this width too.
     */
    private val columnWidth = (context.resources.displayMetrics.widthPixels * 0.85f).toInt()

    private var snapToColumnsWhenScrolling = true
    private var snapToColumnWhenDragging = true
    private var snapDragItemToTouch = true
    private var columnSnapPosition = ColumnSnapPosition.CENTER
    /**
     * The factor the board is drawn at; 1 means no zoom.
     */
    private var zoomMultiplier = 1f
    /**
     * Index of the column last scrolled to; stepping and flinging start from it.
     */
    private var currentColumn = 0
    /**
     * Built lazily in detector() and cleared whenever columns change, because the fling listener
     * captures the column count.
     */
    private var gestureDetector: GestureDetector? = null

    private var dragItem: DragItem? = null
    /**
     * A non-null card means a drag is in progress; dragColumn holds its source column, or -1 when
     * no drag is running.
     */
    private var dragCard: BoardContract.IssueCard? = null
    private var dragColumn = -1
    /**
     * touchX is in content coordinates (view x plus scrollX), while touchY is in view coordinates.
     */
    private var touchX = 0f
    private var touchY = 0f

    init {
        isHorizontalScrollBarEnabled = false
        // The content has wrap width so it can grow wider than the viewport and scroll.
        addView(columnLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setSnapToColumnsWhenScrolling(snap: Boolean) {
        snapToColumnsWhenScrolling = snap
    }

    fun setSnapToColumnWhenDragging(snap: Boolean) {
        snapToColumnWhenDragging = snap
    }

    fun setSnapDragItemToTouch(snap: Boolean) {
        snapDragItemToTouch = snap
    }

    fun setColumnSnapPosition(position: ColumnSnapPosition) {
        columnSnapPosition = position
    }

    fun setBoardActions(actions: BoardActions) {
        this.actions = actions
    }

    fun setDragItem(dragItem: DragItem) {
        this.dragItem = dragItem
    }

    /**
     * The factor the board is drawn at; touch points are turned into overlay coordinates with it.
     */
    fun setZoomMultiplier(zoom: Float) {
        zoomMultiplier = zoom
    }

    fun isDragging(): Boolean = dragCard != null

    fun clearColumns() {
        columnLayout.removeAllViews()
        columns.clear()
        lists.clear()
        // Cleared so the next detector is built with the new column count.
        gestureDetector = null
    }

    fun addColumn(column: BoardContract.BoardColumn) {
        val index = columns.size
        val binding = BoardColumnBinding.inflate(LayoutInflater.from(context), columnLayout, false)
        val list = binding.recyclerView
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = BoardColumnAdapter(
            object : DragStartCallback {
                // The source column is looked up by this list's position when the long press
                // happens.
                override fun onItemLongClick(v: View, position: Long): Boolean = startDrag(lists.indexOf(list), position, v)
            },
            { actions?.onIssueCardClick(it) },
            null
        )
        // Each list receives the drag item that is set at the moment the column is added.
        list.setDragItem(dragItem)
        columns.add(column)
        lists.add(list)
        bindColumn(binding.root, column)
        columnLayout.addView(binding.root, LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.MATCH_PARENT))
        gestureDetector = null
        if (index == 0) currentColumn = 0
    }

    /**
     * Shows [column] in the existing column view [view], which is one of [columnLayout]'s children.
     */
    fun updateColumn(view: View, column: BoardContract.BoardColumn) {
        // A view that is not a child of columnLayout is ignored.
        val index = columnLayout.indexOfChild(view)
        if (index < 0) return
        columns[index] = column
        bindColumn(view, column)
    }

    private fun bindColumn(view: View, column: BoardContract.BoardColumn) {
        val binding = BoardColumnBinding.bind(view)
        binding.columnHeader.headerTextFirst.text = column.name
        binding.columnHeader.headerTextSecond.text = column.issues.size.toString()
        binding.columnHeader.root.setOnClickListener(ActionClickListener(this, 18, column))
        binding.emptyState.visibility = if (column.issues.isEmpty()) View.VISIBLE else View.GONE
        (binding.recyclerView.adapter as BoardColumnAdapter).submitList(column.issues)
    }

    /**
     * Rebinds the cards of every column, e.g. after the zoom changed.
     */
    fun refresh() {
        lists.forEach { it.adapter?.notifyDataSetChanged() }
    }

    fun scrollToColumn(column: Int, smoothScroll: Boolean) {
        if (columns.isEmpty()) return
        // The index is clamped to the valid range; with 4 columns, -1 becomes 0 and 7 becomes 3.
        val index = column.coerceIn(0, columns.size - 1)
        val child = columnLayout.getChildAt(index) ?: return
        // For CENTER with a view width of 1000 and a 918 px column at left 1836, the target is
        // 1836 - 41 = 1795; every result is clamped to at least 0.
        val target = when (columnSnapPosition) {
            ColumnSnapPosition.LEFT -> child.left
            ColumnSnapPosition.CENTER -> child.left - (width - child.width) / 2
            ColumnSnapPosition.RIGHT -> child.right - width
        }.coerceAtLeast(0)
        if (smoothScroll) smoothScrollTo(target, 0) else scrollTo(target, 0)
        currentColumn = index
        // Visible columns are computed for the target scroll position, because a smooth scroll may
        // still be under way.
        actions?.onIssueIdsChanged(index, visibleColumns(target))
    }

    /**
     * A column counts when any part of it overlaps the range from scroll to scroll + width.
     */
    private fun visibleColumns(scroll: Int): List<Int> = (0 until columnLayout.childCount).filter {
        val child = columnLayout.getChildAt(it)
        child.right > scroll && child.left < scroll + width
    }

    /**
     * Compares left edges with scrollX whatever the snap position is.
     */
    private fun closestColumn(): Int {
        var closest = 0
        var minDistance = Int.MAX_VALUE
        for (i in 0 until columnLayout.childCount) {
            val distance = abs(columnLayout.getChildAt(i).left - scrollX)
            if (distance < minDistance) {
                minDistance = distance
                closest = i
            }
        }
        return closest
    }

    /**
     * Takes a content x; a point left of every column gives 0, and any other point outside the
     * columns gives the last index.
     */
    private fun columnAt(x: Float): Int {
        for (i in 0 until columnLayout.childCount) {
            val child = columnLayout.getChildAt(i)
            if (x >= child.left && x < child.right) return i
        }
        return if (x < 0) 0 else columnLayout.childCount - 1
    }

    /**
     * Reuses the cached detector; a new one gets the column count, the current column, the closest
     * column and a snapping scroll callback.
     */
    private fun detector(): GestureDetector = gestureDetector ?: GestureDetector(
        context,
        GestureFlingListener(this, columns.size, { currentColumn }, { closestColumn() }) { scrollToColumn(it, true) }
    ).also { gestureDetector = it }

    /**
     * Returns false, so no drag starts, when there is no drag item, adapter, card or edit
     * permission. Otherwise it records the source, places the drag item, hides the card in its
     * list and stops parents from intercepting touches.
     */
    private fun startDrag(column: Int, itemId: Long, cardView: View): Boolean {
        val dragItem = dragItem ?: return false
        val adapter = lists.getOrNull(column)?.adapter as? BoardColumnAdapter ?: return false
        val position = adapter.indexOfIssue(itemId)
        if (position < 0) return false
        val card = columns[column].issues.getOrNull(position) ?: return false
        if (!columns[column].canEditIssues) return false
        dragCard = card
        dragColumn = column
        val location = IntArray(2).also { cardView.getLocationInWindow(it) }
        val board = IntArray(2).also { getLocationInWindow(it) }
        // Turns the touch point into an offset inside the card: the zoomed position in the view,
        // plus the board's window origin, minus the card's, divided by the zoom; at zoom 1, with
        // the touch 300 px into the view, the board at 0 and the card at 250, the offset is 50.
        val localX = ((touchX - scrollX) * zoomMultiplier + board[0] - location[0]) / zoomMultiplier
        val localY = (touchY * zoomMultiplier + board[1] - location[1]) / zoomMultiplier
        // With snapping off, both offsets are 0.
        dragItem.startDrag(cardView, if (snapDragItemToTouch) localX else 0f, if (snapDragItemToTouch) localY else 0f, zoomMultiplier)
        moveDragItem()
        adapter.setCardHidden(position, true)
        parent?.requestDisallowInterceptTouchEvent(true)
        return true
    }

    /**
     * The edge zones are a quarter column wide; with a width of 1000 and 918 px columns, x above
     * 771 or below 229 starts auto-scrolling in the direction named here, and anything between
     * stops it.
     */
    private fun moveDragItem() {
        dragItem?.setPosition((touchX - scrollX) * zoomMultiplier, touchY * zoomMultiplier)
        val x = touchX - scrollX
        when {
            x > width - columnWidth / 4 -> autoScroller.autoScrollPositionBy(AutoScroller.ScrollDirection.LEFT)
            x < columnWidth / 4 -> autoScroller.autoScrollPositionBy(AutoScroller.ScrollDirection.RIGHT)
            else -> autoScroller.scrollScheduled = false
        }
    }

    /**
     * The drag state is cleared before the drop is worked out, so isDragging is false from here
     * on.
     */
    private fun endDrag() {
        val card = dragCard ?: return
        autoScroller.scrollScheduled = false
        dragItem?.endDrag()
        val fromColumn = dragColumn
        dragCard = null
        dragColumn = -1

        // The target column comes from the x position where the finger was released.
        val toColumn = columnAt(touchX)
        val list = lists.getOrNull(toColumn)
        // The dragged card is left out of the target list, so positions count only the other
        // cards, and a drop in its own column ignores its old slot.
        val targetCards = columns.getOrNull(toColumn)?.issues?.filter { it.itemId != card.itemId } ?: emptyList()
        // The card lands above the card under the finger, or last when the finger is below them.
        val position = list?.let {
            // Converts the content x to list-local x by subtracting the column's left and the
            // list's left inside the column; y is made relative to the list's top.
            val child = it.findChildAt(touchX - columnLayout.getChildAt(toColumn).left - it.left, touchY - it.top)
            val holder = child?.let { view -> it.getChildViewHolder(view) as? BoardColumnAdapter.BoardIssueViewHolder }
            holder?.let { vh -> targetCards.indexOfFirst { c -> c.itemId == vh.issueId } }
        }?.takeIf { it >= 0 } ?: targetCards.size
        (lists.getOrNull(fromColumn)?.adapter as? BoardColumnAdapter)?.let {
            // The card shows again in its source list; the drop is only reported here, not applied
            // to the columns.
            it.setCardHidden(it.indexOfIssue(card.itemId), false)
        }
        if (snapToColumnWhenDragging) scrollToColumn(toColumn, true)
        // The issue id passed last is that of the card now at the drop position, or null when the
        // card is dropped at the end.
        actions?.onIssueDropped(toColumn, position, card.issue, targetCards.getOrNull(position)?.issue?.issueId)
    }

    /**
     * The AutoScroller callback. Outside a drag it stops the scroller; during a drag, moving
     * touchX by dx keeps the finger's content position in step with the scroll.
     */
    override fun scrollPositionBy(dx: Int, dy: Int) {
        if (!isDragging()) {
            autoScroller.scrollScheduled = false
            return
        }
        scrollBy(dx, 0)
        touchX += dx
        moveDragItem()
    }

    /**
     * An amount of 0 does nothing; other amounts step from currentColumn, and scrollToColumn
     * clamps the result.
     */
    override fun scrollColumnBy(amount: Int) {
        if (amount != 0) scrollToColumn(currentColumn + amount, true)
    }

    /**
     * The touch point is recorded here as well, because a child may consume events before
     * onTouchEvent sees them; during a drag every event is intercepted.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        touchX = ev.x + scrollX
        touchY = ev.y
        if (isDragging()) return true
        if (snapToColumnsWhenScrolling) detector().onTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        touchX = ev.x + scrollX
        touchY = ev.y
        // During a drag, MOVE updates the drag and UP or CANCEL ends it; every other event is
        // consumed.
        if (isDragging()) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_MOVE -> moveDragItem()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> endDrag()
            }
            return true
        }
        if (snapToColumnsWhenScrolling) {
            // A fling handled by the detector consumes the event.
            if (detector().onTouchEvent(ev)) return true
            if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
                // The release goes to the base class first, then the view snaps to the closest
                // column.
                super.onTouchEvent(ev)
                scrollToColumn(closestColumn(), true)
                return true
            }
        }
        return super.onTouchEvent(ev)
    }
}
