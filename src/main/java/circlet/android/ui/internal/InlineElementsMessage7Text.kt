/*
 * Adds one line to a paragraph at the paragraph's own text size, filled by
 * InlineElementsMessage7TextLine.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_PARAGRAPH

internal class InlineElementsMessage7Text(private val presenter: SandboxMcPresenter) :
    Function1<MC_PARAGRAPH, Unit> {

    override fun invoke(paragraph: MC_PARAGRAPH) {
        paragraph.line(null, paragraph.textSize, InlineElementsMessage7TextLine(presenter))
    }
}
