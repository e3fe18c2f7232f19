/*
 * Moves a LinearLayout along with the keyboard while window inset animations run, then puts it
 * back. Each onProgress call recomputes the offset from the current IME and system-bar insets.
 * onEnd clears all three translations, so the view ends where layout placed it. DISPATCH_MODE_STOP
 * keeps the animation from being dispatched to the view's children.
 */
package circlet.android.runtime.utils

import android.view.View
import android.widget.LinearLayout
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Callback that moves the view by the keyboard (IME) insets, minus the system bars,
 * while the insets animate.
 */
internal class MoveViewWithKeyboardCallback(
    layout: LinearLayout
) : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {

    val view: View = layout

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        val sysImeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        val sysBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // IME insets minus system-bar insets are clamped at zero on each side. For example, an IME
        // bottom of 900 px and a navigation bar of 120 px give a bottom of 780, so translationY
        // becomes 0 − 780 = −780 and the view lifts above the keyboard.
        val diff = Insets.subtract(sysImeInsets, sysBarInsets)
        val mappedInsets = Insets.max(diff, Insets.NONE)
        val diffX = mappedInsets.left - mappedInsets.right
        view.translationX = diffX.toFloat()
        val diffY = mappedInsets.top - mappedInsets.bottom
        view.translationY = diffY.toFloat()
        view.translationZ = -1f
        // The insets are returned unchanged, so this callback does not consume them.
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        view.translationX = 0f
        view.translationY = 0f
        view.translationZ = 0f
    }
}
