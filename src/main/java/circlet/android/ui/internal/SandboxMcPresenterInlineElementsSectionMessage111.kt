package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2

/**
 * Two paragraphs: styled inline elements first, then timestamp formats.
 */
internal object SandboxMcPresenterInlineElementsSectionMessage111 : (MC_SECTION_V2) -> Unit {
    override fun invoke(section: MC_SECTION_V2) {
        section.addParagraph(null) {
            SandboxMcPresenterInlineElementsSectionMessage1111(this)
        }
        section.addParagraph(null) {
            SandboxMcPresenterInlineElementsSectionMessage1112(this)
        }
    }
}
