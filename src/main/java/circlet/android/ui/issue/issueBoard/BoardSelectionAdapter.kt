/*
 * Shows board elements as rows of a RecyclerView, diffing each submitted list with
 * BoardSelectionDiffCallback. Each bind ends the lifetime the holder still holds, opens one nested
 * in the element's lifetime, and wires a row click to onItemClick and a star click to the
 * element's own onStarChanges.
 */
package circlet.android.ui.issue.issueBoard

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.setImageTint
import com.jetbrains.space.R
import libraries.coroutines.extra.makeNested

class BoardSelectionAdapter(
    val onItemClick: (BoardSelectionContract.BoardElement) -> Unit
) : ListAdapter<BoardSelectionContract.BoardElement, RecyclerView.ViewHolder>(BoardSelectionDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is ignored and every holder is a Board, which the casts in
        // onBindViewHolder rely on.
        return BoardSelectionViewHolder.Board(parent.context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val boardHolder = holder as BoardSelectionViewHolder
        // A recycled holder can still hold the lifetime of the element it showed before, so that
        // lifetime is ended before a new one is set.
        boardHolder.lifetime?.terminate()

        val element = getItem(position)
        holder.itemView.setOnClickListener { onItemClick(element) }

        holder as BoardSelectionViewHolder.Board
        boardHolder.lifetime = element.lifetime.makeNested()
        holder.binding.apply {
            // The foreground marks the board that was selected before
            container.foreground = ContextCompat.getDrawable(
                holder.itemView.context,
                if (element.previouslySelected) R.drawable.bg_star_checked else R.drawable.bg_star_unchecked
            )
            title.text = element.boardName
            val starResource = if (element.starred) R.drawable.ic_star_checked else R.drawable.ic_star_unchecked
            val starColor = if (element.starred) R.color.colorAccent else R.color.defaultForeground
            star.setImageResource(starResource)
            star.setImageTint(starColor)
            star.setOnClickListener {
                // The star passes the flipped state on; the icon only changes when a list with the
                // updated element is bound again.
                element.onStarChanges(!element.starred)
            }
        }
    }
}
