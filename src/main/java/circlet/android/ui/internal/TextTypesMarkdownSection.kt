/*
 * Section with two paragraphs in order: the "Markdown" heading, then the markdown sample taken
 * from the presenter.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2

class TextTypesMarkdownSection(private val presenter : SandboxMcPresenter) : (MC_SECTION_V2) -> Unit  {
    override fun invoke(section: MC_SECTION_V2) {
        section.addParagraph(null, TextTypesMarkdownLabelParagraph)
        section.addParagraph(null, TextTypesMarkdownParagraph(presenter))
    }
}
