/*
 * Adds an unstyled text run, then a tag and an attachment icon that are both given SUCCESS
 * explicitly; StylePropagationSection uses it as its last line.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.client.api.mc.MessageStyle
import circlet.ui.CircletFontIconTypeface

internal object StylePropagationCustomLine : (MC_INLINE_GROUP) -> Unit {
    override fun invoke(v: MC_INLINE_GROUP) {
        v.addText("These tag and icon have custom style (MessageStyle.SUCCESS):")
        // A single local value keeps the tag and the icon on the same style.
        val style = MessageStyle.SUCCESS
        v.addTag("test", style)
        v.addIcon(CircletFontIconTypeface.attachmentSmall.name, style)
    }
}
