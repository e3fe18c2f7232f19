/*
 * Asks for more data while scrolling whenever the distance from the last visible item to the end
 * of the list falls below the threshold.
 */
package circlet.android.ui.contactList

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PaginationScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val threshold: Int,
    private val onLoadMore: () -> Unit
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Despite its name, this holds the last visible position, which is NO_POSITION (-1) when
        // nothing is visible.
        val firstVisibleItem = layoutManager.findLastVisibleItemPosition()
        val totalItemCount = layoutManager.itemCount
        // With 50 items and position 41 the last visible one, 50 − 41 = 9 < 10, so this fires, and
        // it fires again on every scroll event in that range.
        if (totalItemCount - firstVisibleItem < threshold) {
            onLoadMore.invoke()
        }
    }
}
