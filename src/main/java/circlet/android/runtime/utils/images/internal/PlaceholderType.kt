/*
 * Placeholder kinds: a gradient, a plain dark or light circle, or a drawable resource tinted with
 * a colour resource.
 */
package circlet.android.runtime.utils.images.internal

import androidx.annotation.ColorRes
import com.jetbrains.space.R

sealed class PlaceholderType {
    object Gradient : PlaceholderType()
    object PlainDark : PlaceholderType()
    object PlainLight : PlaceholderType()
    data class DrawableRes(
        val resId: Int = R.drawable.ic_user_new,
        @ColorRes val tintColorRes: Int = R.color.colorPlaceholder
    ) : PlaceholderType()
}
