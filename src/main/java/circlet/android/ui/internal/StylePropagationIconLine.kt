/*
 * Inline group that adds a label, then a tag and the attachment icon, each given the SUCCESS style
 * explicitly.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.client.api.mc.MessageStyle
import circlet.ui.CircletFontIconTypeface

val StylePropagationIconLine: MC_INLINE_GROUP.() -> Unit = {
    addText("These tag and icon have custom style (MessageStyle.SUCCESS):")

    addTag("test", style = MessageStyle.SUCCESS)
    addIcon(CircletFontIconTypeface.attachmentSmall.name, style = MessageStyle.SUCCESS)
}
