/*
 * Scrolls a RecyclerView to a position and then focuses the checklist input at that position, in
 * two posted stages chosen by mode. Mode 0 scrolls and schedules a new instance with mode 1. Any
 * other mode looks up the bound holder and focuses its input.
 */
package circlet.android.runtime.utils

import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.documents.checklists.ChecklistViewHolder

class DelayedRecyclerAction(
    private val recyclerView: RecyclerView,
    private val position: Int,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                recyclerView.smoothScrollToPosition(position)
                // Focus is deferred 100 ms so the scroll can bind the holder. Before then,
                // findViewHolderForAdapterPosition(position) can return null.
                recyclerView.postDelayed(
                    DelayedRecyclerAction(recyclerView, position, 1), 100
                )
            }
            else -> {
                val holder = recyclerView.findViewHolderForAdapterPosition(position)
                // If the holder is still not bound after the delay, nothing happens and no retry
                // is scheduled.
                if (holder != null) {
                    val checklistHolder = holder as ChecklistViewHolder
                    checklistHolder.binding.inputView.requestFocus()
                    // After focus is requested, a further task is posted to the input view, so it
                    // runs on a later pass of the UI loop.
                    checklistHolder.binding.inputView.post(
                        androidx.compose.material.ripple.PostedTasksRunnable(checklistHolder, 8)
                    )
                }
            }
        }
    }
}
