/*
 * Paragraph builder that adds a markdown element whose content comes from the presenter's
 * markdownSampleText.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_PARAGRAPH

class TextTypesMarkdownParagraph(private val presenter : SandboxMcPresenter) : (MC_PARAGRAPH) -> Unit  {
    override fun invoke(paragraph: MC_PARAGRAPH) {
        paragraph.markdown(init = TextTypesMarkdownText(presenter))
    }
}
