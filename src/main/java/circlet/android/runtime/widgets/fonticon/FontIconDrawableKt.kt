/*
 * Builds a Drawable for a FontIcon. Icons whose typeface is CircletFontIconTypeface map by name to
 * a drawable resource, and any other typeface gets a glyph-drawing FontIconDrawable. A tint color,
 * when given, is wrapped as a single-color list.
 */
package circlet.android.runtime.widgets.fonticon

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import circlet.ui.CircletFontIconTypeface
import java.util.Locale
import platform.client.ui.FontIcon

internal fun FontIcon.createUntintedDrawable(context: Context): Drawable {
    return createDrawable(context, tintList = null)
}

internal fun FontIcon.createTintedDrawable(context: Context, @ColorInt tintColor: Int): Drawable {
    return createDrawable(context, ColorStateList.valueOf(tintColor))
}

/**
 * Lowercases the text and replaces each non-word character with an underscore, e.g. "Arrow-Left 2"
 * gives "arrow_left_2".
 */
internal fun String.toResourceName(): String {
    return lowercase(Locale.ROOT).replace(Regex("[^\\w]"), "_")
}

private fun FontIcon.createDrawable(context: Context, tintList: ColorStateList?): Drawable {
    return when (typeface) {
        is CircletFontIconTypeface -> {
            // For example, an icon named "Close" looks up ic_common_close_24.
            val resourceName = "ic_common_${name.toResourceName()}_24"
            val resourceId =
                context.resources.getIdentifier(resourceName, "drawable", context.packageName)
            // A lookup by name returns 0 when the resource is absent, and require turns that into
            // an IllegalArgumentException.
            require(resourceId != 0) { "No common icon found for FontIcon $name (R.drawable.$resourceName)" }
            val drawable = ResourcesCompat.getDrawable(context.resources, resourceId, context.theme)
                ?: throw Resources.NotFoundException("Drawable $resourceName not found")
            if (tintList != null) {
                drawable.mutate().also { it.setTintList(tintList) } // This drawable must be mutable because a tint is applied to it
            } else drawable
        }
        else -> FontIconDrawable().apply {
            (if (icon !=  this@createDrawable) {
                icon = this@createDrawable
                updatePath()
            } else false).also {
                if (it) {
                    invalidateSelf()
                }
            }
            iconColor = tintList
            if (updateColor()) {
                invalidateSelf()
            }
            intrinsicWidth = -1
            intrinsicHeight = -1
        }
    }
}
