/*
 * When a popup closes, this animates the fab from 45° back to 0° over 200 ms, and
 * FabRotationListener returns its tint to startColor.
 */
package circlet.android.ui.main

import android.animation.ValueAnimator
import android.widget.PopupWindow

class FabDismissListener(val animation: FabAnimation) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        val animator = ValueAnimator.ofFloat(45.0F, 0.0F).also {
            it.duration = 200L
            it.addUpdateListener(FabRotationListener(animation, 0))
        }
        animator.start()
    }
}
