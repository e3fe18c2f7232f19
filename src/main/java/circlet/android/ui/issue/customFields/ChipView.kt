/*
 * Builds a vertical layout, padded on all sides, that stacks three inflated views from top to
 * bottom: a layout, a CustomIssueChip with its icon hidden and equal corners, then another layout.
 */
package circlet.android.ui.issue.customFields

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import circlet.android.runtime.utils.setHorizontalPadding
import circlet.android.runtime.utils.setVerticalPadding
import circlet.android.ui.issue.CustomIssueChip

internal class ChipView(context: Context) : LinearLayout(context, null, 0) {
    init {
        orientation = VERTICAL
        setHorizontalPadding(context.resources.getDimensionPixelSize(2131099902))
        setVerticalPadding(context.resources.getDimensionPixelSize(2131099902))
        clipToPadding = false
        clipChildren = false
        // Added first, so it sits above the chip, since vertical order follows addView order.
        addView(View.inflate(context, 2131493100, null))
        val ciChip = View.inflate(context, 2131493102, null) as CustomIssueChip
        ciChip.isChipIconVisible = false
        with(ciChip.cornerRadius) {
            ciChip.setCornerRadii(this, this, this, this)
        }
        addView(ciChip)
        // Added last, so it sits below the chip.
        addView(View.inflate(context, 2131493103, null))
    }
}
