/*
 * Adds one line to the paragraph with no style argument and the paragraph's text size, filled by
 * InlineElementsMessage5Line.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_PARAGRAPH

class InlineElementsMessage5Paragraph(private val presenter: SandboxMcPresenter) : (MC_PARAGRAPH) -> Unit {
    override fun invoke(paragraph: MC_PARAGRAPH) {
        paragraph.line(null, paragraph.textSize, InlineElementsMessage5Line(presenter))
    }
}
