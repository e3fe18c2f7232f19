/*
 * Adds an unstyled text run, then a tag and an attachment icon that both take the group's
 * defaultElementStyle, so its body matches StylePropagationDefaultLine statement for statement.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.ui.CircletFontIconTypeface

internal object StylePropagationCustomStyleLine : (MC_INLINE_GROUP) -> Unit {
    override fun invoke(v: MC_INLINE_GROUP) {
        v.addText("These tag and icon don't have custom styles, so they use section style:")
        // Reuse the group's inherited style for the tag and icon
        val style = v.defaultElementStyle
        v.addTag("test", style)
        v.addIcon(CircletFontIconTypeface.attachmentSmall.name, style)
    }
}
