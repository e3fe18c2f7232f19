/*
 * Writes two SECONDARY-styled text runs, in order, into the single line of the second plain
 * paragraph in ParagraphsSection.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.client.api.mc.MessageStyle

internal object SecondParagraphLine : (MC_INLINE_GROUP) -> Unit {
    override fun invoke(v: MC_INLINE_GROUP) {
        v.addText("First text in the second paragraph", MessageStyle.SECONDARY)
        v.addText("Second text in the second paragraph", MessageStyle.SECONDARY)
    }
}
