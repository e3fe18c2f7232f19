/*
 * Gives a paragraph one text block, and DividerElementsFooterText appends the presenter's lorem
 * text as its content.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_PARAGRAPH

internal class DividerElementsFooterParagraph(val presenter: SandboxMcPresenter) : Function1<MC_PARAGRAPH, Unit> {
    override fun invoke(paragraph: MC_PARAGRAPH) {
        paragraph.text(init = DividerElementsFooterText(presenter))
    }
}
