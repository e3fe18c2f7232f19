package circlet.android.runtime.utils

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * For the root view of a bottom sheet dialog's content, once the dialog is started: the sheet
 * that holds it opens fully expanded, or collapsed to its peek height when [expanded] is false.
 */
fun View.configureRootView(expanded: Boolean) {
    val behavior = BottomSheetBehavior.from(parent as View)
    behavior.state = if (expanded) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
}
