package circlet.android.ui.common.button

import android.os.SystemClock
import android.view.View

/**
 * Minimum time between two handled clicks, so a double tap does not run an action twice.
 */
private const val MIN_CLICK_INTERVAL_MS = 500L

fun View.setSingleClickListener(onClick: (View) -> Unit) {
    // No click was handled yet: the first one goes through however young the clock is
    var lastClickTime = -MIN_CLICK_INTERVAL_MS
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= MIN_CLICK_INTERVAL_MS) {
            lastClickTime = now
            onClick(view)
        }
    }
}
