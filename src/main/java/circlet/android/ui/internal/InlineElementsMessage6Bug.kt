/*
 * Stateless singleton adding a warning-styled small warning icon followed by a plain text label,
 * in that order.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.client.api.mc.MessageStyle
import circlet.ui.CircletFontIconTypeface

object InlineElementsMessage6Bug : (MC_INLINE_GROUP) -> Unit {
    override fun invoke(builder: MC_INLINE_GROUP) {
        builder.addIcon(CircletFontIconTypeface.warningSmall.name, MessageStyle.WARNING)
        builder.addText("Bug")
    }
}
