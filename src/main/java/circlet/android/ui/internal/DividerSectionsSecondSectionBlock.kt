/*
 * Builds the section added after the message-level divider, with the same title, body and caption
 * layout as the first but its own paragraph builders.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2

internal class DividerSectionsSecondSectionBlock(val presenter: SandboxMcPresenter) : Function1<MC_SECTION_V2, Unit> {
    override fun invoke(section: MC_SECTION_V2) {
        section.addParagraph(null, DividerSectionsSecondTitleParagraph(presenter))
        section.addParagraph(null, DividerSectionsSecondTextParagraph(presenter))
        section.addParagraph(null, DividerSectionsSecondCaptionParagraph(presenter))
    }
}
