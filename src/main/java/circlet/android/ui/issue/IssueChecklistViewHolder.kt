/*
 * Wraps an IssueChecklistView in a RecyclerView holder that fills the list's width and sizes its
 * height to the content.
 */
package circlet.android.ui.issue

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.databinding.IssueChipBinding

sealed class IssueChecklistViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    class Checklist(context: Context) : IssueChecklistViewHolder(
        IssueChecklistView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    ) {
        // Child 0 is the issue_chip layout added by IssueChecklistView, so the view binding
        // attaches to that inflated chip rather than to the frame around it.
        val binding = IssueChipBinding.bind((itemView as ViewGroup).getChildAt(0))
    }
}
