/*
 * Adds three paragraphs to a section in call order: the large image line, the tagged markdown
 * line, then the small footer. Each passes null as its first argument.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2

internal class InlineElementsMessage7Section(private val presenter: SandboxMcPresenter) : Function1<MC_SECTION_V2, Unit> {

    override fun invoke(section: MC_SECTION_V2) {
        section.addParagraph(null, InlineElementsMessage7Paragraph(presenter))
        section.addParagraph(null, InlineElementsMessage7Text(presenter))
        section.addParagraph(null, InlineElementsMessage7Footer(presenter))
    }
}
