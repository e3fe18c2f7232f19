/*
 * Deferred action on a board recycler view, selected by kind.
 */
package circlet.android.ui.issue.issueBoard

class BoardRecyclerRunnable(recyclerView: BoardRecyclerView, private val kind: Int) : Runnable {
    private val recyclerView: BoardRecyclerView = recyclerView

    override fun run() {
        // Kind 0 lifts reorder suppression, and any other value refreshes the view.
        when (kind) {
            0 -> recyclerView.reorderSuppressed = false
            else -> recyclerView.refresh()
        }
    }
}
