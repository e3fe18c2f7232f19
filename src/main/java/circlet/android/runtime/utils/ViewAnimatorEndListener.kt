/*
 * An Animator.AnimatorListener whose start, repeat and cancel callbacks do nothing.
 */
package circlet.android.runtime.utils

import android.animation.Animator

class ViewAnimatorEndListener : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        TODO()
    }
}
