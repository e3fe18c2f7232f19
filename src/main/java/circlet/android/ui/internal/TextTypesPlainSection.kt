/*
 * Section with two paragraphs in order: the "Plain text" heading, then the presenter's lorem text
 * as plain text.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2

class TextTypesPlainSection(private val presenter : SandboxMcPresenter) : (MC_SECTION_V2) -> Unit  {
    override fun invoke(section: MC_SECTION_V2) {
        section.addParagraph(null, TextTypesPlainParagraph)
        section.addParagraph(null, TextTypesLoremParagraph(presenter))
    }
}
