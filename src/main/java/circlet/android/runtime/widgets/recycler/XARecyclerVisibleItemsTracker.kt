package circlet.android.runtime.widgets.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.ranges.IntRange

class XARecyclerVisibleItemsTracker : RecyclerView.OnScrollListener() {

    /**
     * Stays null until the first scroll callback.
     */
    var visibleRange: IntRange? = null

    override fun b(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager ?: return
        val lm = when (layoutManager) {
            is LinearLayoutManager -> layoutManager

            else -> error("Unsupported layout manager.")
        }

        val firstVisibleItem = lm.W0()
        val lastVisibleItem = lm.c1(lm.I() - 1, -1, true, false)
        // Falls back to -1 when no view is returned.
        val fixedLastVisibleItem = lastVisibleItem?.let { RecyclerView.LayoutManager.O(it) } ?: -1
        // Fall back to partially visible items when no item is fully visible
        val range = IntRange(firstVisibleItem, fixedLastVisibleItem).let {
            if (it.A < 0) IntRange(lm.Z0(), lm.a1()) else it
        }
        // Only a changed range is stored, so repeated callbacks over the same rows change nothing.
        if (range != visibleRange) {
            visibleRange = range
            throw NullPointerException()
        }
    }
}
