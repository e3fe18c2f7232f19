/*
 * Caps a frame layout's height and shows a bottom gradient when the content reaches that cap.
 * onMeasure applies the cap as an AT_MOST height spec taken from maximumHeight. updateGradient
 * restyles the gradient and, after the next layout, compares the laid-out height with the same cap
 * to show or hide it. Both depend on shouldCropHeight. updateGradient reads the flag only when it
 * is called, so a later change reaches the gradient only at its next call.
 */
package circlet.android.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import circlet.android.runtime.utils.dpToPx
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.setBottomPadding
import com.jetbrains.space.R

open class MaxHeightShadowedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {
    var shouldCropHeight = true
    var maxHeight = context.resources.getDimensionPixelSize(R.dimen._120sdp)
    private val gradientView: View = View(context)

    init {
        clipToPadding = false
        clipChildren = false

        gradientView.id = R.id.maxHeightShadowView
        gradientView.visibility = View.GONE
        // The high elevation draws the gradient above the frame's other children.
        gradientView.elevation = 100.dpToPx()
        gradientView.setBackgroundResource(R.drawable.bottom_gradient)
        addView(gradientView, LayoutParams(
            LayoutParams.MATCH_PARENT,
            50.dpToPx().toInt()
        ).apply { gravity = Gravity.BOTTOM })

        updateGradient(null, null)
    }

    /**
     * A null argument leaves the background or the margins unchanged. A margin value sets both the
     * left and right margins and keeps the top and bottom ones.
     */
    fun updateGradient(@DrawableRes drawable: Int?, @DimenRes sideMargin: Int?) {
        gradientView.run {
            drawable?.let(::setBackgroundResource)

            sideMargin?.let {
                resources.getDimensionPixelSize(it)
            }?.let {
                layoutParams.apply {
                    if (this is ViewGroup.MarginLayoutParams) {
                        setMargins(it, topMargin, it, bottomMargin)
                    }
                }
            }
        }

        // The gradient is only shown when the content reaches the maximum height
        if (shouldCropHeight) {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself, so it checks only the first layout after this
                    // call. Example: with a 300px cap, content clipped to 300px shows the
                    // gradient, while 200px content hides it.
                    removeOnLayoutChangeListener(this)
                    gradientView.visibility = if ((bottom - top) >= maximumHeight) View.VISIBLE else View.GONE
                }
            })
        } else {
            gradientView.hide()
        }
    }

    open val maximumHeight: Float get() = maxHeight.toFloat()

    /**
     * Being final keeps the cap in place; subclasses change the cap through maximumHeight.
     */
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            if (shouldCropHeight) MeasureSpec.makeMeasureSpec(maximumHeight.toInt(), MeasureSpec.AT_MOST) else heightMeasureSpec
        )
    }

    fun setForegroundRes(@DrawableRes drawableRes: Int) {
        foreground = ContextCompat.getDrawable(context, drawableRes)
    }

    fun setGradientRes(@DrawableRes res: Int) {
        gradientView.setBackgroundResource(res)
    }

    fun setGradientBottomPadding(@DimenRes bottomPadding: Int) {
        gradientView.setBottomPadding(context.resources.getDimensionPixelSize(bottomPadding))
    }
}
