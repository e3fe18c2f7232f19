/*
 * Writes two ERROR-styled text runs, in order, into the single line of the paragraph that carries
 * the attachment icon.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.client.api.mc.MessageStyle

internal object IconParagraphLine : (MC_INLINE_GROUP) -> Unit {
    override fun invoke(v: MC_INLINE_GROUP) {
        v.addText("Paragraph with an icon accessory", MessageStyle.ERROR)
        v.addText("Text in the paragraph", MessageStyle.ERROR)
    }
}
