/*
 * Tells a list adapter how sprint rows changed. A row is treated as the same item while its board
 * and sprint ids both match, and it is redrawn when any property of the data class differs.
 */
package circlet.android.ui.issue.issueBoard

import androidx.recyclerview.widget.DiffUtil

class SprintSelectionDiffCallback : DiffUtil.ItemCallback<SprintSelectionContract.SprintElement>() {
    override fun areItemsTheSame(
        oldItem: SprintSelectionContract.SprintElement,
        newItem: SprintSelectionContract.SprintElement
    ): Boolean {
        return oldItem.boardId == newItem.boardId && oldItem.sprintId == newItem.sprintId
    }

    override fun areContentsTheSame(
        oldItem: SprintSelectionContract.SprintElement,
        newItem: SprintSelectionContract.SprintElement
    ): Boolean {
        return oldItem == newItem
    }
}
