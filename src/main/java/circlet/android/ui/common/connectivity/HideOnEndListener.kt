/*
 * Sets the view GONE when its animator ends; Android calls onAnimationEnd after onAnimationCancel
 * too, so a cancelled animator also hides the view.
 */
package circlet.android.ui.common.connectivity

import android.animation.Animator
import android.view.View

class HideOnEndListener(private val view: ConnectivityView) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) = Unit

    override fun onAnimationEnd(animator: Animator) {
        view.visibility = View.GONE
    }

    override fun onAnimationCancel(animator: Animator) = Unit

    override fun onAnimationStart(animator: Animator) = Unit
}
