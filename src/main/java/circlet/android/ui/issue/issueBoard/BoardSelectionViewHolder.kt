/*
 * View holders for the board selection list; Board inflates board_item and keeps a view binding to
 * it.
 */
package circlet.android.ui.issue.issueBoard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.R
import com.jetbrains.space.databinding.BoardItemBinding
import libraries.coroutines.extra.LifetimeSource

abstract class BoardSelectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Assigned and cleared from outside; nothing in this class creates or ends it.
     */
    var lifetime: LifetimeSource? = null

    class Board(context: Context) : BoardSelectionViewHolder(
        LayoutInflater.from(context).inflate(R.layout.board_item, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    ) {
        val binding = BoardItemBinding.bind(itemView)
    }
}
