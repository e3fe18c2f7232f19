/*
 * Adds one paragraph with no leading argument to the section, filled by
 * InlineElementsMessage5Paragraph.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2

class InlineElementsMessage5Section(private val presenter: SandboxMcPresenter) : (MC_SECTION_V2) -> Unit {
    override fun invoke(section: MC_SECTION_V2) {
        section.addParagraph(null, InlineElementsMessage5Paragraph(presenter))
    }
}
