/*
 * Expands the bottom sheet to full screen when a watched view gains focus, reaching the sheet
 * through an adapter or directly.
 */
package circlet.android.ui.bottomSheet

import android.view.View

// kind 0: target is a BottomSheetAdapter, otherwise target is the BottomSheetView itself
class BottomSheetFocusListener(
    val target: Any,
    val kind: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
            // The cast throws if kind is 0 but target is not a BottomSheetAdapter; losing focus
            // does nothing.
            0 -> with(target as BottomSheetAdapter) {
                if (hasFocus) {
                    BottomSheetView.expandToFullScreen(bottomSheetView)
                }
            }
            else -> with(target as BottomSheetView) {
                if (hasFocus) {
                    BottomSheetView.expandToFullScreen(this)
                }
            }
        }
    }
}
