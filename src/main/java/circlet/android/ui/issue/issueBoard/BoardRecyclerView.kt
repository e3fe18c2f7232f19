/*
 * Shows board cards in a RecyclerView that requires a LinearLayoutManager and a BoardColumnAdapter
 * with stable ids. It handles the list side of a drag: it finds the card under the drag item,
 * moves that card in the adapter's list and auto-scrolls near the edges. The drag item and its
 * listener are set from outside. updateAutoScroll reads the drag item's position. scrollPositionBy
 * is called back by AutoScroller; it scrolls and then posts another updateAutoScroll, so the check
 * repeats after every scroll step. endDrag resets the drag state and id, and the next callback
 * then clears the scheduled scroll.
 */
package circlet.android.ui.issue.issueBoard

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/** [RecyclerView] for board. */
class BoardRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs), AutoScroller.AutoScrollListener {
    /**
     * Holds the Y of the last ACTION_DOWN seen in onInterceptTouchEvent; later moves are measured
     * against it.
     */
    private var touchStartY = 0f
    /**
     * Mirrors the clipToPadding flag, so updateAutoScroll can decide whether padding narrows the
     * edges it tests.
     */
    private var clipToPaddingEnabled = true
    /**
     * When this is true, updateAutoScroll still scrolls but no longer reorders cards.
     */
    var reorderSuppressed = false
    private var columnAdapter: BoardColumnAdapter? = null
    private var dragItem: DragItem? = null
    private var dragItemListener: DragItemListener? = null
    private var dragItemId = RecyclerView.NO_ID

    /** Handles auto scrolling while an item is dragged. */
    private val autoScroller = AutoScroller(context, this)

    // Variable for reordering
    private var dragColumnIndex = defaultIndex
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    var dragState = DragState.DRAG_ENDED
        private set

    enum class DragState {
        /** Dragging has started but not yet handled. */
        DRAG_STARTED,

        /** Dragging has started and handled, waiting for user to release item. */
        DRAGGING,

        /** Dragging ended. */
        DRAG_ENDED;
    }

    // Scroll
    override fun scrollColumnBy(
        x: Int) = Unit

    override fun scrollPositionBy(
        dx: Int, dy: Int) {
        // While a drag is not ended, each scroll step is followed by a posted updateAutoScroll,
        // which decides whether to keep scrolling. Once the drag has ended, the scheduled flag is
        // cleared instead.
        when (dragState) {
            DragState.DRAG_ENDED -> {
                autoScroller.scrollScheduled = false
            }
            else -> {
                scrollBy(dx, dy)
                post { updateAutoScroll() }
            }
        }
    }

    override fun setAdapter(columnAdapter: Adapter<*>?) {
        // In edit mode the checks are skipped so a layout preview can use any adapter; the as?
        // cast below then stores null, and updateAutoScroll returns early.
        if (!isInEditMode) {
            if (columnAdapter !is BoardColumnAdapter) {
                throw RuntimeException("Adapter must extend DragItemAdapter")
            }
            if (!columnAdapter.hasStableIds()) {
                throw RuntimeException("Adapter must have stable ids")
            }
        }
        super.setAdapter(columnAdapter)
        this.columnAdapter = columnAdapter as? BoardColumnAdapter
    }

    /*
    ***********************************************************************************************************
                                                End Drag
    ***********************************************************************************************************
    */
    fun endDrag() {
        // The state becomes DRAG_ENDED and the id is cleared. The drag item is hidden, touch is
        // enabled again and the view is redrawn.
        dragState = DragState.DRAG_ENDED
        dragItemId = RecyclerView.NO_ID
        dragItem?.view?.visibility = View.GONE
        isEnabled = true
        invalidate()
    }

    /*
    ***********************************************************************************************************
                                        Update Auto Scroll
    ***********************************************************************************************************
    */
    fun updateAutoScroll() {
        // Nothing happens without a drag item, an adapter and a child under the drag item's
        // coordinates.
        dragItem ?: return
        val adapter = columnAdapter ?: return
        val child = findChildAt(dragItem!!.x, dragItem!!.y) ?: return
        val layoutManager = layoutManager as LinearLayoutManager
        // At or above the top edge, the first visible position is used as the target, matching
        // findChildAt.
        val newPosition = if (dragItem!!.y <= 0) {
            layoutManager.findFirstVisibleItemPosition()
        } else {
            getChildAdapterPosition(child)
        }
        if (newPosition == RecyclerView.NO_POSITION) {
            return
        }
        // A move needs reordering enabled, a known source index and a different target. Dragging
        // from position 2 over position 0 turns [a, b, c, d] into [c, a, b, d] and sets
        // dragColumnIndex to 0, so the next call compares against the card's new place.
        val columnMoved = !reorderSuppressed && dragColumnIndex != RecyclerView.NO_POSITION && dragColumnIndex != newPosition
        if (columnMoved) {
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val v = layoutManager.findViewByPosition(firstVisibleItemPosition)
            // Keeps the first visible item in place after the cards are reordered.
            val restoreScroll = {
                if (v != null) layoutManager.scrollToPositionWithOffset(firstVisibleItemPosition, v.top)
            }
            val cards = adapter.cards
            // Both indexes must lie inside the list. A copy is reordered and handed to updateCards
            // together with restoreScroll, so the adapter's list itself is not mutated here.
            if (cards != null && cards.size > dragColumnIndex && cards.size > newPosition) {
                val cardsCopy = cards.toMutableList()
                cardsCopy.add(newPosition, cardsCopy.removeAt(dragColumnIndex))
                adapter.updateCards(cardsCopy, restoreScroll)
            }
            // The index advances even when the bounds check fails.
            dragColumnIndex = newPosition
        }

        // With clipToPadding on, padding narrows the edges used to judge whether the first and
        // last items are fully shown.
        val clipTop = if (clipToPaddingEnabled) paddingTop else 0
        val clipBottom =
            (if (clipToPaddingEnabled) height - paddingBottom else height)
        val clipLeft = (if (clipToPaddingEnabled) paddingLeft else 0)
        val clipRight =
            (if (clipToPaddingEnabled) width - paddingRight else width)
        // An end counts as reached only if its item is laid out and lies fully inside the clip
        // bounds. An item that is not laid out counts as not reached, so scrolling toward it stays
        // possible.
        val lastPosition = adapter.itemCount - 1
        val lastHolder = findViewHolderForLayoutPosition(lastPosition)
        val firsPositionHolder = findViewHolderForLayoutPosition(0)
        val vertical = layoutManager.orientation == LinearLayoutManager.VERTICAL
        val endOfList: Boolean
        val startOfList: Boolean
        if (vertical) {
            endOfList = lastHolder != null && lastHolder.itemView.bottom <= clipBottom
            startOfList = firsPositionHolder != null && firsPositionHolder.itemView.top >= clipTop
        } else {
            endOfList = lastHolder != null && lastHolder.itemView.right <= clipRight
            startOfList = firsPositionHolder != null && firsPositionHolder.itemView.left >= clipLeft
        }
        if (vertical) {
            // The edge zones are half a child high or wide: with a 200 px child, a drag item
            // within 100 px of an edge asks AutoScroller to scroll unless that end is already
            // shown. Otherwise any scheduled scroll is cancelled.
            if (dragItem!!.y > height - child.height / 2 && !endOfList) {
                autoScroller.autoScrollPositionBy(AutoScroller.ScrollDirection.UP)
            } else if (dragItem!!.y < child.height / 2 && !startOfList) {
                autoScroller.autoScrollPositionBy(AutoScroller.ScrollDirection.DOWN)
            } else {
                autoScroller.scrollScheduled = false
            }
        } else {
            if (dragItem!!.x > width - child.width / 2 && !endOfList) {
                autoScroller.autoScrollPositionBy(AutoScroller.ScrollDirection.LEFT)
            } else if (dragItem!!.x < child.width / 2 && !startOfList) {
                autoScroller.autoScrollPositionBy(AutoScroller.ScrollDirection.RIGHT)
            } else {
                autoScroller.scrollScheduled = false
            }
        }
    }

    /*
    ***********************************************************************************************************
                                            Misc
    ***********************************************************************************************************
    */
    /** Rebinds every card, e.g. after the cards' content changed in place. */
    fun refresh() {
        columnAdapter?.notifyDataSetChanged()
    }

    fun getDragItemId(): Long {
        return dragItemId
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val touchSlop = touchSlop.toDouble() * 0.5
                // Vertical movement beyond half the system touch slop (8 px for a 16 px slop)
                // stops ancestors from intercepting the rest of the gesture.
                if (abs(ev.y - touchStartY) > touchSlop) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun setClipToPadding(clipToPadding: Boolean) {
        super.setClipToPadding(clipToPadding)
        clipToPaddingEnabled = clipToPadding
    }

    fun setDragItem(dragItem: DragItem?) {
        this.dragItem = dragItem
    }

    fun setDragItemListener(dragItemListener: DragItemListener?) {
        this.dragItemListener = dragItemListener
    }

    override fun setLayoutManager(layout: LayoutManager?) {
        super.setLayoutManager(layout)
        // updateAutoScroll and findChildAt cast the layout manager to LinearLayoutManager.
        if (layout !is LinearLayoutManager) {
            throw RuntimeException("Layout must be an instance of LinearLayoutManager")
        }
    }

    fun findChildAt(x: Float, y: Float): View? {
        val childCount = childCount
        // At or above the top edge, x is ignored and the view at the first visible position is
        // returned, or null if that view is not laid out.
        if (y <= 0 && childCount > 0) {
            val lm = layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = lm.findFirstVisibleItemPosition()
            // The view bound to the first visible adapter position is returned.
            return lm.findViewByPosition(firstVisibleItemPosition)
        }
        // Children are scanned from last to first, and margins widen each hit area, so where the
        // widened bounds overlap, the later child wins.
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)
            val layoutParams = child.layoutParams as ViewGroup.MarginLayoutParams
            if (x >= child.left - layoutParams.leftMargin
                && x <= child.right + layoutParams.rightMargin
            ) {
                if (y >= child.top - layoutParams.topMargin
                    && y <= child.bottom + layoutParams.bottomMargin
                ) {
                    return child
                }
            }
        }
        return null
    }

    companion object {
        private const val defaultIndex = 0
    }
}
