/*
 * Builds the row for a date-time field as a vertical stack of three inflated layouts in order: the
 * title, the value and the none placeholder. Inner padding is added at the top and bottom, and
 * clipping is turned off so children can draw into the padding and outside their bounds.
 */
package circlet.android.ui.issue.customFields

import android.content.Context
import android.widget.LinearLayout
import circlet.android.R
import circlet.android.runtime.utils.setBottomPadding
import circlet.android.runtime.widgets.setPaddingTop

internal class DateTimeView(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        clipToPadding = false
        clipChildren = false
        val padding = context.resources.getDimensionPixelSize(R.dimen.inner_padding)
        setPaddingTop(padding)
        setBottomPadding(padding)

        addView(inflate(context, R.layout.item_issue_custom_field_title, null))
        addView(inflate(context, R.layout.item_issue_custom_field_value, null))
        addView(inflate(context, R.layout.item_issue_custom_field_none, null))
    }
}
