/*
 * Clears the sheet's flinging flag once a dynamic animation ends, whether it finished or was
 * canceled.
 */
package circlet.android.ui.bottomSheet

import androidx.dynamicanimation.animation.DynamicAnimation

class BottomSheetAnimationEndListener(
    val view: BottomSheetView
) : DynamicAnimation.OnAnimationEndListener {
    override fun onAnimationEnd(
        animation: DynamicAnimation<*>?,
        canceled: Boolean,
        value: Float,
        velocity: Float
    ) {
        view.flinging = false
    }
}
