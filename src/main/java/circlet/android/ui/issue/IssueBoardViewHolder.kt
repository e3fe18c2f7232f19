/*
 * Wraps an IssueBoardView in a RecyclerView holder that fills the list's width and sizes its
 * height to the content.
 */
package circlet.android.ui.issue

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.databinding.IssueChipBinding

sealed class IssueBoardViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    class Board(context: Context) : IssueBoardViewHolder(
        IssueBoardView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    ) {
        // Binds to child 0 because IssueBoardView adds the inflated issue_chip layout as its first
        // and only child; adding another view ahead of it would point this binding at the wrong
        // view.
        val binding = IssueChipBinding.bind((itemView as ViewGroup).getChildAt(0))
    }
}
