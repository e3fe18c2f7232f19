/*
 * Writes two WARNING-styled text runs, in order, into the single line of the paragraph that
 * carries the "Tag" accessory.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.client.api.mc.MessageStyle

internal object TagParagraphLine : (MC_INLINE_GROUP) -> Unit {
    override fun invoke(v: MC_INLINE_GROUP) {
        v.addText("Paragraph with a tag accessory", MessageStyle.WARNING)
        v.addText("Text in the paragraph", MessageStyle.WARNING)
    }
}
