/*
 * Defines the RecyclerView view holders for the rows inside a code review section. Each subclass
 * inflates its own layout with no parent, gives the root full-width, wrap-height margin layout
 * params, and binds a generated view binding. Some subclasses reuse another row's layout and
 * restyle it once, right after binding, so the same layout can show a different look. The shared
 * lifetime slot starts empty; code outside this file is expected to set and cancel it.
 */
package circlet.android.ui.mr

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.setBackgroundTint
import circlet.android.runtime.utils.setImageTint
import circlet.android.runtime.widgets.setTextColorRes
import com.jetbrains.space.databinding.CodeReviewCodeownerRuleBinding
import com.jetbrains.space.databinding.CodeReviewDetailsCollapseLabelBinding
import com.jetbrains.space.databinding.CodeReviewSuggestedReviewerHeaderBinding
import com.jetbrains.space.databinding.CodeReviewerListItemBinding
import com.jetbrains.space.databinding.ExternalIssueListItemBinding
import com.jetbrains.space.databinding.IssueListItemBinding
import com.jetbrains.space.R
import libraries.coroutines.extra.LifetimeSource

/**
 * Keeps rootView as a property so that each subclass can create its binding from the same view
 * that it passes to the ViewHolder.
 */
internal abstract class CodeReviewInnerViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    /**
     * Stays null until outside code assigns it; nothing here creates, replaces or cancels it.
     */
    var lifetime: LifetimeSource? = null

    class Reviewer(context: Context) : CodeReviewInnerViewHolder(
        View.inflate(context, R.layout.code_reviewer_list_item, null).apply {
            /**
             * A view inflated with a null parent has no layout params, so they are set here;
             * margin params leave room for margins such as the one Issue adds.
             */
            layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
    ) {
        val binding = CodeReviewerListItemBinding.bind(rootView)
    }

    class Issue(context: Context) : CodeReviewInnerViewHolder(
        View.inflate(context, R.layout.issue_list_item, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                // Adds an item_offset gap below each issue row, which separates consecutive
                // issues.
                bottomMargin = context.resources.getDimensionPixelSize(R.dimen.item_offset)
            }
            /**
             * Clears the background that comes from the inflated layout, so the container behind
             * the row shows through.
             */
            background = null
        }
    ) {
        val binding = IssueListItemBinding.bind(rootView)
    }

    class ExternalIssue(context: Context) : CodeReviewInnerViewHolder(
        View.inflate(context, R.layout.external_issue_list_item, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                bottomMargin = context.resources.getDimensionPixelSize(R.dimen.item_offset)
            }
            background = null
        }
    ) {
        val binding = ExternalIssueListItemBinding.bind(rootView)
    }

    class CollapseFooter(context: Context) : CodeReviewInnerViewHolder(
        View.inflate(context, R.layout.code_review_details_collapse_label, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
            /**
             * Replaces the layout's own background with a rounded one and clears any foreground,
             * so the footer has no overlay.
             */
            setBackgroundResource(R.drawable.rounded_rect_bg)
            foreground = null
        }
    ) {
        val binding = CodeReviewDetailsCollapseLabelBinding.bind(rootView)
    }

    class CollapsableHeader(context: Context) : CodeReviewInnerViewHolder(
        View.inflate(context, R.layout.code_review_suggested_reviewer_header, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
    ) {
        val binding = CodeReviewSuggestedReviewerHeaderBinding.bind(rootView)
    }

    /**
     * Uses the same layout as CollapsableHeader and differs only in the title colour and
     * background applied below.
     */
    class CollapsableSecondaryHeader(context: Context) : CodeReviewInnerViewHolder(
        View.inflate(context, R.layout.code_review_suggested_reviewer_header, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
    ) {
        // The restyling runs once at construction, so any later bind code that sets these views
        // will override it.
        val binding = CodeReviewSuggestedReviewerHeaderBinding.bind(rootView).also {
            it.title.setTextColorRes(R.color.review_secondary_header_text)
            it.rootLayout.setBackgroundResource(R.drawable.code_review_secondary_header_background)
        }
    }

    /**
     * Uses the same layout as Reviewer, then restyles it during construction with its own
     * background, colours and icon.
     */
    class SuggestedReviewer(context: Context) : CodeReviewInnerViewHolder(
        View.inflate(context, R.layout.code_reviewer_list_item, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
    ) {
        val binding = CodeReviewerListItemBinding.bind(rootView).also {
            it.rootLayout.let { layout ->
                layout.setBackgroundResource(R.drawable.code_review_suggested_reviewer_item_background)
                // Sets a foreground drawable on the whole row and, below, on the status icon,
                // drawn over their content.
                layout.foreground = ContextCompat.getDrawable(context, R.drawable.search_background)
            }

            it.reviewerName.setTextColorRes(R.color.review_suggested_reviewer_text)
            it.statusIcon.let { icon ->
                icon.setImageResource(R.drawable.ic_review_human)
                icon.setImageTint(R.color.review_suggested_reviewer_ic_person_tint)
                icon.foreground = ContextCompat.getDrawable(context, R.drawable.search_background)
            }

            it.avatarContainer.setBackgroundTint(R.color.review_suggested_reviewer_status_container_background)
            // Shows the action icon at half opacity.
            it.actionIcon.alpha = 0.5f
        }
    }
    /**
     * Plain holder for a codeowner rule row, with no extra styling.
     */
    class CodeownerRule(context: Context) : CodeReviewInnerViewHolder(
        View.inflate(context, R.layout.code_review_codeowner_rule, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
    ) {
        val binding = CodeReviewCodeownerRuleBinding.bind(rootView)
    }
}
