/*
 * Wraps a CodeReviewWidget as a row of the review list and does its one-time setup in init: the
 * widget is bound as ViewWidgetReviewInfoBinding, count icons are set, the status view is shown,
 * and the replies block gets margins and a background. Filling the row with data is left to the
 * code that uses binding.
 */
package circlet.android.ui.mr.codeReviewList

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateMargins
import circlet.android.runtime.utils.LifetimeVh
import circlet.android.ui.projects.dashboard.CodeReviewWidget
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewWidgetReviewInfoBinding

sealed class CodeReviewListViewHolder(viewGroup: ViewGroup) : LifetimeVh(viewGroup) {
    class CodeReview(context: Context) : CodeReviewListViewHolder(
        CodeReviewWidget(context).apply {
            /**
             * MATCH_PARENT width and WRAP_CONTENT height are set here because the widget is
             * created with no parent.
             */
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    ) {
        val binding = ViewWidgetReviewInfoBinding.bind(itemView)

        init {
            binding.setCountIcons(context)
            binding.status.isVisible = true

            // Side margins use default_margin and top and bottom use small_margin; each
            // updateMargins call changes only the sides it names, and if the params aren't
            // MarginLayoutParams the margins stay as they are.
            val bindingRoot = binding.repliesLayout
            val sideMargin = bindingRoot.resources.getDimension(R.dimen.default_margin).toInt()
            (bindingRoot.layoutParams as? ViewGroup.MarginLayoutParams)?.updateMargins(left = sideMargin, right = sideMargin)
            val topMargin = bindingRoot.resources.getDimension(R.dimen.small_margin).toInt()
            (bindingRoot.layoutParams as? ViewGroup.MarginLayoutParams)?.updateMargins(top = topMargin, bottom = topMargin)
            bindingRoot.setBackgroundResource(R.drawable.reply_background)
        }
    }
}
