/*
 * Loads a drawable resource and tints it with the tertiary text color for use as an app bar icon.
 */
package circlet.android.ui.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.jetbrains.space.R

fun loadTintedAppBarIcon(context: Context, @DrawableRes icon: Int): Drawable {
    // mutate() keeps the tint off other drawables that share this resource.
    return ContextCompat.getDrawable(context, icon)!!.mutate().also {
        it.setTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_tertiary)))
    }
}
