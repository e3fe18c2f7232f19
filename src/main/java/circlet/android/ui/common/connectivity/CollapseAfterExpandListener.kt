/*
 * Animator listener that, when its animation ends, posts a CollapseRunnable on the view's handler
 * to collapse the view 2 s later; collapse and reset clear that post.
 */
package circlet.android.ui.common.connectivity

import android.animation.Animator

class CollapseAfterExpandListener(private val view: ConnectivityView) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) = Unit

    override fun onAnimationEnd(animator: Animator) {
        view.handler.postDelayed(CollapseRunnable(view), 2_000)
    }

    override fun onAnimationCancel(animator: Animator) = Unit

    override fun onAnimationStart(animator: Animator) = Unit
}
