/*
 * Fills an inline group with a warning-styled icon, named after the small warning glyph of the
 * font typeface, followed by the text "icon".
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.client.api.mc.MessageStyle
import circlet.ui.CircletFontIconTypeface

internal object PairsFieldIcon : Function1<MC_INLINE_GROUP, Unit> {
    override fun invoke(group: MC_INLINE_GROUP) {
        group.addIcon(
            CircletFontIconTypeface.warningSmall.name,
            MessageStyle.WARNING
        )
        group.addText("icon")
    }
}
