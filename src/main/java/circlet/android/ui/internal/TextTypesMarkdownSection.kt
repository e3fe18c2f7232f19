package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2

/**
 * The label paragraph precedes the markdown sample, mirroring the plain section layout.
 */
class TextTypesMarkdownSection(private val presenter : SandboxMcPresenter) : (MC_SECTION_V2) -> Unit  {
    override fun invoke(p1: MC_SECTION_V2) {
        p1.addParagraph(null, TextTypesMarkdownLabelParagraph)
        p1.addParagraph(null, TextTypesMarkdownParagraph(presenter))
    }
}
