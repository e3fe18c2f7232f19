/*
 * Routes each animation frame to the view by counter. When counter is 0, the view is a TextView
 * and the animated Int becomes its text color. Any other counter treats the view as a
 * CollapsibleTabsView, sets the animated Float as its progress and redraws it.
 */
package circlet.android.runtime.widgets

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import circlet.android.ui.common.collapsibleTabs.CollapsibleTabsView

class AnimatorUpdateDispatcher(val view: View, val counter: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (counter) {
            0 -> {

                view as TextView
                view.setTextColor(animator.animatedValue as Int)
            }

            else -> {
                view as CollapsibleTabsView
                view.progress = animator.animatedValue as Float
                view.invalidate()
            }
        }
    }
}
