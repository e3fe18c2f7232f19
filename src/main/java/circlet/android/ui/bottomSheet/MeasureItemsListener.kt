/*
 * Runs once after layout to measure every menu entry and prepare the sheet's mode. It removes
 * itself first, then stacks the entries below the drag view, filling each Meta's top, bottom and
 * height, which the sheet later uses for dividers and snapping. It then sizes any tabs entry, may
 * downgrade a stepped sheet to WRAP_CONTENT, shows the drag view only outside WRAP_CONTENT, and
 * finally runs onLayoutDone on the sheet.
 */
package circlet.android.ui.bottomSheet

import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import circlet.android.ui.chat.utils.MenuItem

class MeasureItemsListener(
        private val sheet: BottomSheetView,
        private val onLayoutDone: BottomSheetView.() -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() = with(sheet) {
        // Removing itself first keeps later layout passes from measuring again or rerunning
        // onLayoutDone.
        viewTreeObserver.removeOnGlobalLayoutListener(this@MeasureItemsListener)
        var lastPoint = menuView.dragViewHeight.toFloat()
        var contentHeight = 0f
        adapter.metas.forEachIndexed { index, meta ->
            val view = meta.view
            if (meta.item is MenuItem.Header) {
                meta.run {
                    top = lastPoint
                    // The header's bottom is set to the header shift rather than computed from its
                    // view, and its height is the distance from its top to that bottom.
                    bottom = menuView.headerShift.toFloat()
                    height = bottom - top
                }
            } else {
                meta.run {
                    top = lastPoint
                    // The height includes padding and both margins; a view 100 tall with 8 + 8
                    // padding and 4 + 4 margins gets a bottom of top + 124.
                    bottom = top + view.height + view.paddingBottom + view.paddingTop + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                            ?: 0) + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                            ?: 0)
                    height = bottom - top
                }
            }
            lastPoint = meta.bottom

            when (meta.item) {
                is MenuItem.Tabs<*, *> -> {
                    // A tabs entry is sized to the sheet height minus the measured height of the
                    // first text field entry, or the full sheet height when there is none.
                    view.layoutParams.height = height - (adapter.metas.firstOrNull { it.item is MenuItem.EditTextItem }?.view?.measuredHeight
                            ?: 0)
                    view.requestLayout()
                }
                is MenuItem.Loading -> {
                }
                else -> {
                }
            }
            contentHeight += meta.height
        }
        if (mode == BottomSheetView.Mode.STEPPED) {
            // Dividing by densityDpi / 160 converts pixels to dp. For example, 450 px at 320 dpi
            // is 225 dp, which is under 300, so the sheet falls back to WRAP_CONTENT.
            if (contentHeight / (Resources.getSystem().displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT) < 300) {
                mode = BottomSheetView.Mode.WRAP_CONTENT
                // The new layout params repeat what setItems gives WRAP_CONTENT: wrap the content
                // and sit at the bottom.
                menuView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (mode == BottomSheetView.Mode.WRAP_CONTENT) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    if (mode == BottomSheetView.Mode.WRAP_CONTENT) gravity = Gravity.BOTTOM
                }
            }
        }
        menuView.setDragViewVisible(mode != BottomSheetView.Mode.WRAP_CONTENT)

        onLayoutDone()
    }
}
