package circlet.android.ui.main

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

import circlet.android.runtime.utils.setEnabledAnimated

import com.jetbrains.space.R

class FabAnimation(context: Context, val fab: View) {

    val argbEvaluator = ArgbEvaluator()
    /**
     * startColor is the fab tint at 0 degrees and endColor its tint at 45 degrees;
     * FabRotationListener interpolates between them.
     */
    val startColor = ContextCompat.getColor(context, R.color.new_fab_bg)
    val endColor = ContextCompat.getColor(context, R.color.new_fab_bg_expaned)

    fun onUpdate(animator: ValueAnimator) {
        FabRotationListener(this, 0).onAnimationUpdate(animator)
    }

    /**
     * Turns the fab back and enables it again, since it stays disabled while the popup is open.
     */
    fun onDismiss() {
        FabDismissListener(this).onDismiss()
        fab.setEnabledAnimated(true)
    }

    companion object

}
