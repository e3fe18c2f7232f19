/*
 * On every draw pass, shows the bottom shade only while the menu reaches past the sheet's bottom
 * edge, then repositions the menu footer.
 */
package circlet.android.ui.bottomSheet

import android.view.View
import android.view.ViewTreeObserver
import circlet.android.runtime.utils.dpToPx

class BottomSheetDrawListener(
    val view: BottomSheetView
) : ViewTreeObserver.OnDrawListener {
    override fun onDraw() = with(view) {
        val menuBottom = menuView.y + menuView.height
        // The shade stays hidden until the menu overflows by at least 10 dp.
        val shadeLimit = height.toFloat() + 10.dpToPx()
        bottomShade.visibility = if (menuBottom >= shadeLimit) View.VISIBLE else View.INVISIBLE
        menuView.updateFooterPosition()
    }
}
