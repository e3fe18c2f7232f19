package circlet.android.ui.chat.utils

import android.content.Context
import android.graphics.drawable.LayerDrawable
import androidx.core.content.ContextCompat
import circlet.android.ui.absence.contactColorRes
import circlet.android.ui.chat.messageRender.common.createIconDrawable
import circlet.m2.ui.ContactColor
import circlet.ui.CircletFontIconTypeface

object ImageUtils {

    /**
     * Builds a hash icon tinted with the grey contact color, with no avatar colors and a
     * transparent circle behind it.
     */
    fun createHashDrawable(context: Context): LayerDrawable = ContextCompat.getColor(context, contactColorRes(ContactColor.Grey)).let { color ->
        createIconDrawable(
            context = context,
            icon = CircletFontIconTypeface.hashSmall,
            iconColor = color,
            avatarColors = null,
            alpha = false
        )
    }
}
