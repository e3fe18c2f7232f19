/*
 * Builds the view holders for the branches, nested list and title rows of the code review edit
 * screen. Each holder inflates its layout with no parent and sets its size in code, because a null
 * parent drops the root layout attributes. The List holder also sets up its nested RecyclerView
 * once, when it is built. The title row uses margin params so that it gets vertical spacing.
 */
package circlet.android.ui.mr.edit

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.support.v4.media.FluxIdAndLayoutHelpers
import circlet.android.ui.utils.DividerWithOffsetItemDecoration
import com.jetbrains.space.R
import com.jetbrains.space.databinding.CodeReviewEditBranchesBinding
import com.jetbrains.space.databinding.CodeReviewListBinding
import com.jetbrains.space.databinding.IssueEditDescriptionItemBinding

abstract class CodeReviewViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    class Branches(context: Context) : CodeReviewViewHolder(inflateBranchesView(context)) {
        val branchesBinding = CodeReviewEditBranchesBinding.bind(rootView)
    }

    class List(context: Context) : CodeReviewViewHolder(inflateListView(context)) {
        val listBinding = CodeReviewListBinding.bind(rootView)

        /**
         * Runs only once for each holder. If this setup moved into binding, each rebind would add
         * another divider decoration.
         */
        init {
            with(listBinding.recyclerView) {
                setBackgroundResource(R.drawable.code_review_list_background)
                addItemDecoration(
                    DividerWithOffsetItemDecoration(
                        context,
                        0
                    ).apply {
                        // The `!!` throws if the divider drawable resolves to null.
                        divider = ContextCompat.getDrawable(context, R.drawable.divider_menu_item)!!
                    })
                // A null item animator turns off add, remove and change animations for the nested
                // list's rows.
                itemAnimator = null
            }
        }
    }

    class Title(context: Context) : CodeReviewViewHolder(inflateTitleView(context)) {
        val titleBinding = IssueEditDescriptionItemBinding.bind(rootView)
    }
}

private fun inflateBranchesView(context: Context): View {
    val view = View.inflate(context, R.layout.code_review_edit_branches, null)
    FluxIdAndLayoutHelpers.setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, view)
    return view
}

private fun inflateListView(context: Context): View {
    val view = View.inflate(context, R.layout.code_review_list, null)
    FluxIdAndLayoutHelpers.setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, view)
    return view
}

private fun inflateTitleView(context: Context): View {
    val view = View.inflate(context, R.layout.issue_edit_description_item, null)
    // `MarginLayoutParams` is used because plain `LayoutParams` cannot hold the top and bottom
    // margins set below.
    view.layoutParams = ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
        // `getDimensionPixelSize` converts the dimension resource to whole pixels for the margin.
        bottomMargin = context.resources.getDimensionPixelSize(R.dimen.spacing_x5)
        topMargin = context.resources.getDimensionPixelSize(R.dimen.spacing_x8)
    }
    return view
}
