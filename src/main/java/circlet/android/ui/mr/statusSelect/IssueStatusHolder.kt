/*
 * Builds the row view for the status list by inflating a search-item layout. It styles the row
 * once when the holder is created, so binding only has to set the text and colours.
 */
package circlet.android.ui.mr.statusSelect

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.setHorizontalPadding
import circlet.android.runtime.widgets.setHorizontalMargin
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewSearchItemBinding

abstract class IssueStatusHolder(
    val rootView: View
) : RecyclerView.ViewHolder(rootView) {

    class Status(
        context: Context
    ) : IssueStatusHolder(
        View.inflate(context, R.layout.view_search_item, null).apply {
            /**
             * The view is inflated with no parent, so its width-filling margin layout params are
             * set here by hand.
             */
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            /**
             * The row's own background is cleared, leaving the label alone to carry the status
             * background.
             */
            background = null
        }
    ) {
        val binding = ViewSearchItemBinding.bind(rootView)

        init {
            // One spacing value serves as both the row's side margins and the label's side
            // padding.
            val horizontalMargin = context.resources.getDimensionPixelSize(R.dimen.spacing_xxxl)

            rootView.setHorizontalMargin(horizontalMargin)
            binding.subtitle.run {
                maxLines = 1
                setHorizontalPadding(horizontalMargin)
                // This is only a default colour; the adapter replaces it with the status colour on
                // every bind.
                setTextColor(ContextCompat.getColor(context, R.color.kb))
                setBackgroundResource(R.drawable.request_details_status_background)
            }
        }
    }
}
