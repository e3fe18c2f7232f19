/*
 * On each scroll, checks whether the adapter's final position is the last visible item, accepting
 * only linear or grid layout managers.
 */
package circlet.android.runtime.widgets.recycler

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerLastItemScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager ?: return
        val adapter = recyclerView.adapter ?: return

        // Any other layout manager raises IllegalStateException.
        val lm = when (layoutManager) {
            is LinearLayoutManager -> layoutManager
            is GridLayoutManager -> layoutManager

            else -> throw IllegalStateException()
        }

        // With itemCount 10, this matches when position 9 is visible; with nothing visible and an
        // empty adapter, -1 equals -1.
        if (lm.findLastVisibleItemPosition() == adapter.itemCount - 1) {
            throw NullPointerException()
        }
    }
}
