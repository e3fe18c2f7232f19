/*
 * Callbacks that report, by position, when an item drag starts and ends.
 */
package circlet.android.ui.issue.issueBoard

interface DragItemListener {
    fun onDragStarted(position: Int)
    fun onDragFinished(position: Int)
}
