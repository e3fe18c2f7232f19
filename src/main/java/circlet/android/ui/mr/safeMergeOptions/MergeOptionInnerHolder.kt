/*
 * Provides a RecyclerView holder base that exposes its root view, plus an issue holder that builds
 * its own row from a Context, binds it, and shows it full width with no background.
 */
package circlet.android.ui.mr.safeMergeOptions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.R
import com.jetbrains.space.databinding.MergeOptionsIssueListItemBinding

abstract class MergeOptionInnerHolder(
    val root: View
) : RecyclerView.ViewHolder(root) {

    class Issue(context: Context) : MergeOptionInnerHolder(
        inflateView(
            context
        )
    ) {
        val binding = MergeOptionsIssueListItemBinding.bind(root)

        companion object {
            private fun inflateView(context: Context): View {
                val view = View.inflate(context, R.layout.merge_options_issue_list_item, null)
                // Inflated with a null parent, the view has no layout params, so full width and
                // content height are set here before RecyclerView measures it.
                view.layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                view.background = null
                return view
            }
        }
    }
}
