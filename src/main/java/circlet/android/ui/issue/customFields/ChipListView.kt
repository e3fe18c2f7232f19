/*
 * Builds a vertical layout, padded top and bottom only, holding one inflated CustomIssueChip with
 * its icon hidden.
 */
package circlet.android.ui.issue.customFields

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import circlet.android.runtime.utils.setVerticalPadding
import circlet.android.ui.issue.CustomIssueChip

internal class ChipListView(context: Context) : LinearLayout(context, null, 0) {
    init {
        orientation = VERTICAL
        setVerticalPadding(context.resources.getDimensionPixelSize(2131099902))
        clipToPadding = false
        clipChildren = false
        // The cast throws if the root of the inflated layout is not a CustomIssueChip.
        val ciChip = View.inflate(context, 2131493102, null) as CustomIssueChip
        ciChip.isChipIconVisible = false
        // Passes the chip's own corner radius to all four corners, so they are all equal.
        with(ciChip.cornerRadius) {
            ciChip.setCornerRadii(this, this, this, this)
        }
        addView(ciChip)
    }
}
