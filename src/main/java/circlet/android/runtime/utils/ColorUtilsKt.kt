/*
 * Provides Context and View extensions for detecting night mode and for applying or clearing tint
 * lists built from color resources.
 */
package circlet.android.runtime.utils

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

/**
 * Masks uiMode down to its night bits so that other mode flags in the same field don't affect the
 * comparison.
 */
val Context.isNightMode: Boolean get() = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

fun ImageView.clearImageTint() = ImageViewCompat.setImageTintList(this, null)

fun View.setBackgroundTint(@ColorRes colorRes: Int) {
    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
}

fun ImageView.setImageTint(
    @ColorRes colorRes: Int?
) {
    // A null resource id removes any image tint instead of setting one.
    if (colorRes == null) {
        clearImageTint()
    } else {
        ImageViewCompat.setImageTintList(
            this,
            ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
        )
    }
}
