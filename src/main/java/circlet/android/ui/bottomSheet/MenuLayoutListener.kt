/*
 * After each global layout, tells the menu how much height its footer takes so that space can be
 * left out of measuring.
 */
package circlet.android.ui.bottomSheet

import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout

class MenuLayoutListener(
    val menuView: MenuView
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() = with(menuView) {
        // A footer that is gone or invisible counts as zero height.
        val footerHeight: Int =
            if (footerLayout.visibility == View.VISIBLE) footerLayout.height else 0
        val contentLayoutParams = contentLayout.layoutParams as LinearLayout.LayoutParams
        with(menuView) {
            excludeFooterFromMeasure(footerHeight)
        }
    }
}
