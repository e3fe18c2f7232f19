/*
 * Reports the visible elements after each scroll: positions from the LinearLayoutManager select a
 * slice of the adapter's current list, which is dispatched as ElementsShown before the floating
 * header is updated from the first position.
 */
package circlet.android.ui.mr.changes

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.mr.changes.MergeRequestChangesContract.Action.ElementsShown

internal class MergeRequestChangesFragmentOnScrollListener(
    private var view: RecyclerView,
    private var fragment: MergeRequestChangesFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = view.layoutManager as LinearLayoutManager
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        fragment.reviewChangesAdapter?.let { adapter ->
            val list = when {
                // A position of -1 means no item is visible, so an empty list is sent instead of
                // slicing.
                first < 0 || last < 0 -> mutableListOf()
                else -> adapter.currentList.subList(
                    first,
                    last + 1
                ).toMutableList()
            }
            // Close to the end: also report a trailing LoadMore element as shown
            if ((adapter.itemCount - last) < 5) {
                // Example: with 40 items and last visible 36, 40 - 36 = 4, which is below 5, so a
                // trailing LoadMore is appended.
                adapter.currentList.lastOrNull()?.let {
                    if (it is ChangesElement.LoadMore) list.add(it)
                }
            }
            fragment.dispatchAction(ElementsShown(list))
            fragment.updateFloatingHeader(first, adapter.currentList)
        }
    }
}
