/*
 * Builds the item view for a tag chip: a FrameLayout with large horizontal and default vertical
 * margins and no clipping. It holds the inflated issue_tag layout as its only child, which
 * IssueTagsViewHolder binds by index 0.
 */
package circlet.android.ui.issue

import android.content.Context
import android.widget.FrameLayout
import circlet.android.runtime.widgets.setHorizontalMargin
import circlet.android.runtime.widgets.setVerticalMargin
import com.jetbrains.space.R

internal class IssueTagsView(context: Context) : FrameLayout(context, null, 0) {
    init {
        setHorizontalMargin(context.resources.getDimensionPixelSize(R.dimen.common_large_margin))
        setVerticalMargin(context.resources.getDimensionPixelSize(R.dimen.common_default_margin))
        clipToPadding = false
        clipChildren = false
        addView(inflate(context, R.layout.issue_tag, null))
    }
}
