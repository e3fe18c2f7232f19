/*
 * Paragraph builder whose text comes from the presenter's loremText, read when the paragraph is
 * built.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_PARAGRAPH

class TextTypesLoremParagraph(private val presenter : SandboxMcPresenter) : (MC_PARAGRAPH) -> Unit  {
    override fun invoke(paragraph: MC_PARAGRAPH) {
        paragraph.text(init = TextTypesLoremText(presenter))
    }
}
