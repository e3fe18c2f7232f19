/*
 * Frame listener that copies an animator's current value into the ConnectivityView field chosen by
 * mode, then invalidates so onDraw redraws with it. FADE_IN and FADE_OUT write alpha, LOADING
 * writes loadingProgress, and COLLAPSE or any other mode writes currentHeight.
 */
package circlet.android.ui.common.connectivity

import android.animation.ValueAnimator

class ConnectivityAnimationUpdater(private val view: ConnectivityView, private val mode: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (mode) {
            FADE_IN -> {
                // The cast needs an ofInt animator for the alpha modes and an ofFloat one for the
                // rest; a mismatch throws ClassCastException on the first frame.
                view.alpha = valueAnimator.animatedValue as Int
                view.invalidate()
            }

            LOADING -> {
                view.loadingProgress = valueAnimator.animatedValue as Float
                view.invalidate()
            }

            FADE_OUT -> {
                view.alpha = valueAnimator.animatedValue as Int
                view.invalidate()
            }

            COLLAPSE -> {
                view.currentHeight = valueAnimator.animatedValue as Float
                view.invalidate()
            }

            else -> {
                view.currentHeight = valueAnimator.animatedValue as Float
                view.invalidate()
            }

        }
    }

    companion object {
        const val COLLAPSE = 3
        const val FADE_IN = 0
        const val LOADING = 1
        const val FADE_OUT = 2
    }
}
