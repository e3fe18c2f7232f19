/*
 * Inflates the issue_topic_chip layout and flattens the chip with id tag. It removes elevation and
 * stroke and uses a transparent default background. It then adds the layout as the only child and
 * applies a large horizontal margin.
 */
package circlet.android.ui.issue

import android.content.Context
import android.widget.FrameLayout
import circlet.android.runtime.widgets.setHorizontalMargin
import com.jetbrains.space.R

class IssueTopicChipView(context: Context) : FrameLayout(context, null, 0) {
    init {
        val view = inflate(context, R.layout.issue_topic_chip, null)
        with(view.findViewById<CustomIssueChip>(R.id.tag)) {
            elevation = 0f
            chipStrokeWidth = 0f
            // Both chip minimums are zeroed so that the height floor comes from minimumHeight, set
            // next to large_button_size.
            minHeight = 0
            chipMinHeight = 0f
            minimumHeight = context.resources.getDimensionPixelSize(R.dimen.large_button_size)
            setDefaultBgColor(R.color.Persistent_T_transparent)
        }
        addView(view)
        setHorizontalMargin(context.resources.getDimensionPixelSize(R.dimen.common_large_margin))
    }
}
