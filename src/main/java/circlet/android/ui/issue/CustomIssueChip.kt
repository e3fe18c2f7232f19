/*
 * A Material chip for issue screens that stores its background colour resource, rebuilds its
 * corner shape on request, and routes clicks through a close-button helper. setDefaultBgColor only
 * stores the resource. The colour takes effect the next time updateCloseButton applies the
 * background, because the resource is resolved against the context on every such call.
 */
package circlet.android.ui.issue

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.motion.widget.ScrollAndChipRunnable
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip
import com.google.android.material.shape.ShapeAppearanceModel
import com.jetbrains.space.R

@StabilityInferred(parameters = 0)
class CustomIssueChip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Chip(context, attrs, 0) {

    private val minHeight = context.resources.getDimensionPixelSize(R.dimen.one_and_quater).toFloat()

    internal var backgroundColorRes: Int = R.color.backgroundColor
    internal val closeColorRes = R.color.tagColor

    internal val hideCloseIconRunnable = ScrollAndChipRunnable(this, 23, context)

    /** The chip's current corner radius, the value setCornerRadii rounds a corner with. */
    val cornerRadius: Float
        get() = chipCornerRadius

    private fun setCloseButtonEnabled(enabled: Boolean) {
        val context = context
        isCloseIconVisible = false
        chipBackgroundColor = ColorStateList.valueOf(ContextCompat.getColor(context, backgroundColorRes))
        // Each call replaces the click listener with a new one that carries the enabled flag and
        // this chip.
        setOnClickListener(ChipCloseClickListener(enabled, this, context))
    }

    fun updateCloseButton(enabled: Boolean) {
        setCloseButtonEnabled(enabled)
    }

    fun setDefaultBgColor(@ColorRes colorRes: Int) {
        backgroundColorRes = colorRes
    }

    fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        // Does nothing while chipDrawable is null; otherwise it copies the current shape model,
        // overrides all four corner sizes, and assigns the rebuilt model back.
        chipDrawable?.let { chip ->
            val chipDrawableShape = shapeAppearanceModel.toBuilder().apply {
                setTopLeftCornerSize(topLeft)
                setBottomLeftCornerSize(bottomLeft)
                setTopRightCornerSize(topRight)
                setBottomRightCornerSize(bottomRight)
            }.build()
            shapeAppearanceModel = chipDrawableShape
        }
    }

    private companion object
}
