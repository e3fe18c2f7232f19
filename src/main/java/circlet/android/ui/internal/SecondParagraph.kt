/*
 * Fills the second paragraph with one line at its own text size, drawn by SecondParagraphLine.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_PARAGRAPH

internal object SecondParagraph : (MC_PARAGRAPH) -> Unit {
    override fun invoke(v: MC_PARAGRAPH) {
        v.line(null, v.textSize, SecondParagraphLine)
    }
}
