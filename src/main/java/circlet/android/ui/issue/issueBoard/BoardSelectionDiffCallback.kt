/*
 * Lets ListAdapter match rows by board id and redraw a matched row when the elements are not
 * equal.
 */
package circlet.android.ui.issue.issueBoard

import androidx.recyclerview.widget.DiffUtil

class BoardSelectionDiffCallback : DiffUtil.ItemCallback<BoardSelectionContract.BoardElement>() {
    override fun areItemsTheSame(oldItem: BoardSelectionContract.BoardElement, newItem: BoardSelectionContract.BoardElement): Boolean {
        return oldItem.boardId == newItem.boardId
    }

    override fun areContentsTheSame(oldItem: BoardSelectionContract.BoardElement, newItem: BoardSelectionContract.BoardElement): Boolean {
        // Data class equality also covers the lifetime and the onStarChanges lambda, and lambdas
        // compare by identity.
        return oldItem == newItem
    }
}
