/*
 * Builds the section added before the message-level divider: title, body text and caption
 * paragraphs, in that order, with no divider inside the section.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2

internal class DividerSectionsFirstSectionBlock(val presenter: SandboxMcPresenter) : Function1<MC_SECTION_V2, Unit> {
    override fun invoke(section: MC_SECTION_V2) {
        section.addParagraph(null, DividerSectionsTitleParagraph(presenter))
        section.addParagraph(null, DividerSectionsTextParagraph(presenter))
        section.addParagraph(null, DividerSectionsCaptionParagraph(presenter))
    }
}
