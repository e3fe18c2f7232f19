package circlet.android.ui.main

import android.animation.ArgbEvaluator
import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

class FabAnimation(context: Context, val fab: View) {

    val argbEvaluator = ArgbEvaluator()
    /**
     * startColor is the fab tint at 0 degrees and endColor its tint at 45 degrees;
     * FabRotationListener interpolates between them.
     */
    val startColor = ContextCompat.getColor(context, R.color.new_fab_bg)
    val endColor = ContextCompat.getColor(context, R.color.new_fab_bg_expaned)

    companion object

}
