/*
 * Fills one section in this order: title, body text, a divider element, footer text and caption,
 * with each paragraph built by its own class.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_DIVIDER
import circlet.client.api.mc.MC_SECTION_V2

internal class DividerElementsSectionBlock(val presenter: SandboxMcPresenter) : Function1<MC_SECTION_V2, Unit> {
    override fun invoke(section: MC_SECTION_V2) {
        section.addParagraph(null, DividerElementsTitleParagraph(presenter))
        section.addParagraph(null, DividerElementsTextParagraph(presenter))
        // Goes straight into the element list, so its place depends on the order of the calls
        // around it.
        section.elements.add(MC_DIVIDER())
        section.addParagraph(null, DividerElementsFooterParagraph(presenter))
        section.addParagraph(null, DividerElementsCaptionParagraph(presenter))
    }
}
