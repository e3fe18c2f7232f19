/*
 * Returns the current window bounds of the fragment's host activity.
 */
package circlet.android.app

import android.graphics.Rect
import androidx.fragment.app.Fragment
import androidx.window.layout.WindowMetricsCalculator

internal fun Fragment.currentWindowBounds(): Rect {
    return with(WindowMetricsCalculator.getOrCreate()) {
        // requireActivity throws when the fragment is not attached to an activity.
        val activity = this@currentWindowBounds.requireActivity()
        val windowMetrics = computeCurrentWindowMetrics(activity)
        windowMetrics.bounds
    }
}
