/*
 * Builds the item view for a parent-issue row: a FrameLayout with a large horizontal margin and no
 * clipping, holding the inflated issue chip layout as its only child.
 */
package circlet.android.ui.issue

import android.content.Context
import android.widget.FrameLayout
import circlet.android.runtime.widgets.setHorizontalMargin
import com.jetbrains.space.R

internal class IssueParentView(context: Context) : FrameLayout(context, null, 0) {
    init {
        setHorizontalMargin(context.resources.getDimensionPixelSize(R.dimen.common_large_margin))
        clipToPadding = false
        clipChildren = false
        addView(inflate(context, R.layout.issue_chip, null))
    }
}
