/*
 * On each scroll, records the range of adapter positions visible in a LinearLayoutManager list,
 * preferring completely visible items and falling back to partly visible ones when none is whole.
 */
package circlet.android.runtime.widgets.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.ranges.IntRange

class XARecyclerVisibleItemsTracker : RecyclerView.OnScrollListener() {

    var visibleRange: IntRange? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager ?: return
        // Any other layout manager fails through error() with IllegalStateException.
        val lm = when (layoutManager) {
            is LinearLayoutManager -> layoutManager

            else -> error("Unsupported layout manager.")
        }

        val firstVisibleItem = lm.findFirstCompletelyVisibleItemPosition()
        // -1 when no item is completely visible.
        val fixedLastVisibleItem = lm.findLastCompletelyVisibleItemPosition()
        // Fall back to partially visible items when no item is fully visible
        val range = IntRange(firstVisibleItem, fixedLastVisibleItem).let {
            // With no whole item in view, first is -1, so a view showing parts of items 4 and 5
            // yields 4..5.
            if (it.first < 0) IntRange(lm.findFirstVisibleItemPosition(), lm.findLastVisibleItemPosition()) else it
        }
        // The range is stored only when it has changed.
        if (range != visibleRange) {
            visibleRange = range
        }
    }
}
