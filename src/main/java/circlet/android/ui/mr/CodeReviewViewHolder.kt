/*
 * Defines the RecyclerView view holders for the top-level sections of a code review screen. Each
 * subclass inflates a layout with no parent, sets full-width, wrap-height margin params and binds
 * its view binding. The two list holders share one layout that contains a nested RecyclerView. One
 * gives that list an overlay background and dividers, the other only vertical spacing, and both
 * turn off item animations. The lifetime slot is left for outside code to manage.
 */
package circlet.android.ui.mr

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.VerticalSpaceItemDecoration
import circlet.android.ui.utils.DividerWithOffsetItemDecoration
import com.jetbrains.space.databinding.CodeReviewHeaderBinding
import com.jetbrains.space.databinding.CodeReviewHeaderItemBinding
import com.jetbrains.space.databinding.CodeReviewListBinding
import com.jetbrains.space.databinding.CodeReviewMergeButtonsBinding
import com.jetbrains.space.databinding.CodeReviewMergeStateBinding
import com.jetbrains.space.databinding.IssueEditDescriptionItemBinding
import com.jetbrains.space.R
import libraries.coroutines.extra.LifetimeSource

internal abstract class CodeReviewViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    /**
     * Null until outside code assigns it; this class never sets or cancels it.
     */
    var lifetime: LifetimeSource? = null

    class Header(context: Context) : CodeReviewViewHolder(
        View.inflate(context, R.layout.code_review_header, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
    ) {
        val binding = CodeReviewHeaderBinding.bind(rootView)
    }

    /**
     * Section that hosts a nested list on an overlay background, with dividers between items.
     */
    class List(context: Context) : CodeReviewViewHolder(
        View.inflate(context, R.layout.code_review_list, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
    ) {
        val binding = CodeReviewListBinding.bind(rootView).also {
            it.recyclerView.setBackgroundResource(R.drawable.code_review_list_overlay_background)

            // The divider drawable is swapped for code_review_divider; the !! throws during
            // construction if that drawable can't be resolved.
            val dividerDecor = DividerWithOffsetItemDecoration(context, 0).apply {
                divider = ContextCompat.getDrawable(context, R.drawable.code_review_divider)!!
            }

            it.recyclerView.addItemDecoration(dividerDecor)
            // With no item animator, the nested list shows changes without animating them.
            it.recyclerView.itemAnimator = null
        }
    }

    /**
     * Uses the same layout as List, but adds no background or dividers, only a line_margin gap
     * between items.
     */
    class ListWithoutBg(context: Context) : CodeReviewViewHolder(
        View.inflate(context, R.layout.code_review_list, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
    ) {
        val binding = CodeReviewListBinding.bind(rootView).also {
            it.recyclerView.apply {
                val spaceDecor = VerticalSpaceItemDecoration(it.root.resources.getDimensionPixelSize(R.dimen.line_margin))
                addItemDecoration(spaceDecor)
                itemAnimator = null
            }
        }
    }

    class MergeState(context: Context) : CodeReviewViewHolder(
        View.inflate(context, R.layout.code_review_merge_state, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
    ) {
        val binding = CodeReviewMergeStateBinding.bind(rootView)
    }

    class ListHeader(context: Context) : CodeReviewViewHolder(
        View.inflate(context, R.layout.code_review_header_item, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
    ) {
        val binding = CodeReviewHeaderItemBinding.bind(rootView)
    }

    class MergeButtons(context: Context) : CodeReviewViewHolder(
        View.inflate(context, R.layout.code_review_merge_buttons, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
    ) {
        val binding = CodeReviewMergeButtonsBinding.bind(rootView)
    }

    /**
     * Reuses the issue description editing layout, with item_offset above it and line_margin below
     * it.
     */
    class Title(context: Context) : CodeReviewViewHolder(
        View.inflate(context, R.layout.issue_edit_description_item, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                val offset = context.resources.getDimensionPixelSize(R.dimen.line_margin)
                topMargin = context.resources.getDimensionPixelSize(R.dimen.item_offset)
                bottomMargin = offset
            }
        }
    ) {
        val binding = IssueEditDescriptionItemBinding.bind(rootView).also {
            // Clearing the movement method on both fields removes any cursor, scrolling or link
            // movement handling that the text views would otherwise supply.
            it.titleField.movementMethod = null
            it.inputField.movementMethod = null
        }
    }
}
