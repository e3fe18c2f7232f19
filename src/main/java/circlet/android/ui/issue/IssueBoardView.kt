/*
 * Builds the board chip cell: a FrameLayout at least one menu item tall, with clipping turned off,
 * that holds the inflated issue_chip layout as its only child.
 */
package circlet.android.ui.issue

import android.content.Context
import android.widget.FrameLayout
import circlet.android.runtime.widgets.applyMinHeight
import com.jetbrains.space.R

class IssueBoardView(context: Context) : FrameLayout(context) {

    init {
        val menuItemMinHeight = context.resources.getDimensionPixelSize(R.dimen.menu_item_min_height)
        applyMinHeight(menuItemMinHeight)
        clipToPadding = false
        clipChildren = false

        val container = inflate(context, R.layout.issue_chip, null)
        addView(container)
    }
}
