/*
 * Wires keyboard inset handling onto a LinearLayout. The activity form turns off decor fitting and
 * registers one RootViewCallback as both the insets animation callback and the insets listener,
 * while the fragment form only adds a MoveViewWithKeyboardCallback.
 */
package circlet.android.runtime.utils

import android.app.Activity
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment

fun Activity.setupActivityKeyboard(layout: LinearLayout) {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    val callback = RootViewCallback()
    ViewCompat.setWindowInsetsAnimationCallback(layout, callback)
    ViewCompat.setOnApplyWindowInsetsListener(layout, callback)
}

fun Fragment.setupFragmentKeyboard(layout: LinearLayout) {
    ViewCompat.setWindowInsetsAnimationCallback(layout, MoveViewWithKeyboardCallback(layout))
}

/** A touch on [view] (the content outside the input) puts the keyboard down. */
fun Fragment.hideKeyboardOnTouch(view: android.view.View) {
    view.setOnTouchListener { touched, event ->
        if (event.action == android.view.MotionEvent.ACTION_DOWN) touched.hideKeyboard()
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        false
    }
}
