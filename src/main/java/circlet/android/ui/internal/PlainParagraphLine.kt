/*
 * Writes two PRIMARY-styled text runs, in order, into the single line of the first plain paragraph
 * in ParagraphsSection.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.client.api.mc.MessageStyle

internal object PlainParagraphLine : (MC_INLINE_GROUP) -> Unit {
    override fun invoke(v: MC_INLINE_GROUP) {
        v.addText("First text in the first paragraph", MessageStyle.PRIMARY)
        v.addText("Second text in the first paragraph", MessageStyle.PRIMARY)
    }
}
