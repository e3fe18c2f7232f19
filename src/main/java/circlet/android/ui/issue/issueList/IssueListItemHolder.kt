/*
 * Creates the holder for issue rows. A shared helper inflates the row layout and gives it full
 * width, and the Issue holder then binds IssueListItemBinding to that view for the adapter to
 * fill.
 */
package circlet.android.ui.issue.issueList

import android.content.Context
import android.view.View
import android.view.ViewGroup
import circlet.android.runtime.utils.LifetimeVh
import com.jetbrains.space.R
import com.jetbrains.space.databinding.IssueListItemBinding

abstract class IssueListItemHolder(view: View) : LifetimeVh(view) {
    companion object {
        private fun inflateIssueView(context: Context): View {
            val view = View.inflate(context, R.layout.issue_list_item, null)
            return view.apply {
                // Inflating with a null parent gives the view no layout params, so here they are
                // set to match the parent's width and wrap the content's height.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }

    class Issue(context: Context) : IssueListItemHolder(inflateIssueView(context)) {
        val binding = IssueListItemBinding.bind(itemView)
    }
}
