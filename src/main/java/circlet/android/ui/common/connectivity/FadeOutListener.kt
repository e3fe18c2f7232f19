/*
 * Listener placed on the fade-out animator; fadeIn recognises a running fade-out by this
 * listener's type. When the animator repeats, it attaches a HideOnEndListener so the view is
 * hidden once that animator ends.
 */
package circlet.android.ui.common.connectivity

import android.animation.Animator
import android.animation.ValueAnimator

class FadeOutListener(private val fadeAnimator: ValueAnimator,private val view: ConnectivityView) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {
        fadeAnimator.addListener(HideOnEndListener(view))
    }

    override fun onAnimationEnd(animator: Animator) = Unit
    override fun onAnimationCancel(animator: Animator) = Unit
    override fun onAnimationStart(animator: Animator) = Unit
}
