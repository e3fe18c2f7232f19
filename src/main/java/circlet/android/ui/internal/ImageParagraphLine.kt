/*
 * Writes two SUCCESS-styled text runs, in order, into the single line of the paragraph that
 * carries the image accessory.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.client.api.mc.MessageStyle

internal object ImageParagraphLine : (MC_INLINE_GROUP) -> Unit {
    override fun invoke(v: MC_INLINE_GROUP) {
        v.addText("Paragraph with an image accessory", MessageStyle.SUCCESS)
        v.addText("Text in the paragraph", MessageStyle.SUCCESS)
    }
}
