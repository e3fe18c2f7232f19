package circlet.android.runtime.utils

import android.app.Activity
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment

/**
 * Decor fitting is turned off so the layout handles insets itself; the same callback goes to both
 * ViewCompat calls.
 */
fun Activity.setupActivityKeyboard(layout: LinearLayout) {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    val callback = RootViewCallback()
    ViewCompat.s0(layout, callback)
    ViewCompat.k0(layout, callback)
}

fun Fragment.setupFragmentKeyboard(layout: LinearLayout) {
    ViewCompat.s0(layout, MoveViewWithKeyboardCallback(layout))
}
