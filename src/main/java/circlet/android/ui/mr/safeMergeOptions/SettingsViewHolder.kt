/*
 * Builds the view holders for the merge options list. Each holder inflates its own layout and
 * wires the views into a generated binding class by hand. requireChild looks each view up by id
 * and throws with the resource name if it is missing. A layout without an expected id therefore
 * fails when the holder is constructed, not later at bind time. Every inflated row gets
 * full-width, wrap-content layout params, and all rows except the message row also get the default
 * item spacing.
 */
package circlet.android.ui.mr.safeMergeOptions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import circlet.android.runtime.utils.setItemSpacing
import com.google.android.material.textfield.TextInputEditText
import com.jetbrains.space.databinding.CodeReviewSuggestedReviewerHeaderBinding
import com.jetbrains.space.databinding.MergeOperationsIssueListBinding
import com.jetbrains.space.databinding.MergeOperationsListItemBinding
import com.jetbrains.space.databinding.MergeOptionsCommitBinding
import com.jetbrains.space.databinding.MergeOptionsDeleteBranchItemBinding
import com.jetbrains.space.databinding.MergeOptionsMessageItemBinding
import com.jetbrains.space.R

@StabilityInferred(parameters = 1)
abstract class SettingsViewHolder(
    v: View
) : RecyclerView.ViewHolder(v) {
    @StabilityInferred(parameters = 1)
    class DeleteBranch(context: Context) : SettingsViewHolder(
        context.inflateItem(R.layout.merge_options_delete_branch_item)
    ) {
        val binding: MergeOptionsDeleteBranchItemBinding

        init {
            // Each lookup throws at once if the layout lacks the id, so these ids must stay in
            // merge_options_delete_branch_item.
            val checkBox = itemView.requireChild<CheckBox>(R.id.checkbox)
            val title = itemView.requireChild<TextView>(R.id.mergeOptionDeleteBranch)
            // The title view is required by the layout but not kept in the binding
            itemView.requireChild<TextView>(R.id.title)
            // The root must be a ConstraintLayout or the cast throws; the binding keeps the
            // checkbox, the mergeOptionDeleteBranch text and the root.
            binding = MergeOptionsDeleteBranchItemBinding(checkBox, title, itemView as ConstraintLayout)
        }
    }

    @StabilityInferred(parameters = 1)
    class IssueList(context: Context) : SettingsViewHolder(
        context.inflateItem(R.layout.merge_operations_issue_list)
    ) {
        val binding: MergeOperationsIssueListBinding

        init {
            // The nested issue list must be present in the layout along with the title view.
            val rv = itemView.requireChild<RecyclerView>(R.id.recyclerViewIssue)
            val textView = itemView.requireChild<TextView>(R.id.title)
            binding = MergeOperationsIssueListBinding(itemView as LinearLayout, rv, textView)
            // With the item animator turned off, the nested issue list shows no change animations
            // when rows update.
            rv.itemAnimator = null
        }
    }

    @StabilityInferred(parameters = 1)
    class OperationsList(context: Context) : SettingsViewHolder(
        context.inflateItem(R.layout.merge_operations_list_item)
    ) {
        /**
         * Only the root is passed, cast to LinearLayout; no child views are looked up, so this
         * holder cannot fail on a missing id.
         */
        val binding = MergeOperationsListItemBinding(itemView as LinearLayout)
    }

    @StabilityInferred(parameters = 1)
    class Message(context: Context) : SettingsViewHolder(context.inflateMessage()) {
        val binding: MergeOptionsMessageItemBinding

        init {
            val message = itemView.requireChild<TextView>(R.id.message)
            binding = MergeOptionsMessageItemBinding(itemView as FrameLayout, message)
        }
    }

    @StabilityInferred(parameters = 1)
    class CommitMessage(context: Context) : SettingsViewHolder(
        context.inflateItem(R.layout.merge_options_commit)
    ) {
        val binding: MergeOptionsCommitBinding

        init {
            // The header is bound through its own generated bind call, which checks that header's
            // children separately.
            val cr = CodeReviewSuggestedReviewerHeaderBinding.bind(itemView.requireChild<View>(R.id.cvReviewMessage))
            val rr = itemView.requireChild<View>(R.id.rvInnerItems)
            val arrow = itemView.requireChild<ImageView>(R.id.optionArrow)
            val message = itemView.requireChild<TextInputEditText>(R.id.message)

            binding = MergeOptionsCommitBinding(itemView as ConstraintLayout, cr, rr, arrow, message)
        }
    }

}

private fun Context.inflateItem(@LayoutRes layoutId: Int): View {
    // Inflating with a null parent leaves the view without layout params, so they are created and
    // set here before the RecyclerView measures the row.
    val view = LayoutInflater.from(this).inflate(layoutId, null)
    val lp = ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // The default_margin dimension is converted to pixels and applied as spacing around each row.
    lp.setItemSpacing(view.resources.getDimensionPixelSize(R.dimen.default_margin))
    view.layoutParams = lp
    return view
}

private fun Context.inflateMessage(): View {
    val view = LayoutInflater.from(this).inflate(R.layout.merge_options_message_item, null)
    val lp = ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // Same params as inflateItem but with no spacing applied.
    view.layoutParams = lp
    return view
}

private fun <T : View> View.requireChild(id: Int): T {
    // findChildViewById searches this view's descendants for the id; when nothing is found, the
    // NullPointerException message carries the full resource name of the missing id.
    return ViewBindings.findChildViewById<T>(this, id)
        ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
}
