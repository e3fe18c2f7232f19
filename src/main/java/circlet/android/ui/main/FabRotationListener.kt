/*
 * Applies each animation frame to the fab: the animated value becomes its rotation in degrees and
 * also sets its background tint between the start and end colours held by FabAnimation.
 */
package circlet.android.ui.main

import android.animation.ValueAnimator
import android.content.res.ColorStateList

class FabRotationListener(val animation: FabAnimation, val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val value = animator.animatedValue as Float
                val view = animation.fab
                view.rotation = value

                // Values are expected to run from 0 to 45. For example, 22.5 gives a fraction of
                // 0.5, which is a colour halfway from startColor to endColor.
                val fraction = (animator.animatedValue as Float) / 45.0F
                val result = animation.argbEvaluator.evaluate(fraction, animation.startColor, animation.endColor)
                view.backgroundTintList = ColorStateList.valueOf(result as Int)
                return
            }
            else -> {
                val value = animator.animatedValue as Float
                val view = animation.fab
                view.rotation = value

                val fraction = (animator.animatedValue as Float) / 45.0F
                val result = animation.argbEvaluator.evaluate(fraction, animation.startColor, animation.endColor)
                view.backgroundTintList = ColorStateList.valueOf(result as Int)
                return
            }
        }
    }
}
