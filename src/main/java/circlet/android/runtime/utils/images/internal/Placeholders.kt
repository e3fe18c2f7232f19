package circlet.android.runtime.utils.images.internal

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.jetbrains.space.R

internal fun placeholderDrawable(
    context: Context,
    placeholderType: PlaceholderType,
    useAlternative: Boolean
): Drawable = when (placeholderType) {
    // The `!!` throws if the resource can't be loaded.
    PlaceholderType.PlainLight -> ContextCompat.getDrawable(context, if (useAlternative) R.drawable.circle_light_alt else R.drawable.circle_light)!!
    PlaceholderType.PlainDark -> ContextCompat.getDrawable(context, if (useAlternative) R.drawable.circle_dark_alt else R.drawable.circle_dark)!!
    // useAlternative picks the "_alt" variant of each circle drawable.
    PlaceholderType.Gradient -> ContextCompat.getDrawable(
        context,
        if (useAlternative) R.drawable.circle_gradient_alt else R.drawable.circle_gradient
    )!!
    is PlaceholderType.DrawableRes -> {
        // The colour is resolved for the given context, so it follows that context's theme.
        val color = ContextCompat.getColor(context, placeholderType.tintColorRes)
        // SRC_IN keeps the drawable's shape and replaces its colours with the tint. The tint is
        // set on a mutated drawable, so it does not affect other users of the same
        // resource.
        ContextCompat.getDrawable(context, placeholderType.resId)!!.mutate().apply {
            setTint(color)
            setTintMode(PorterDuff.Mode.SRC_IN)
        }
    }
}
