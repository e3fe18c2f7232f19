/*
 * Fills a section with a single markdown block whose content comes from
 * InlineElementsMessage10Markdown, given the shared presenter.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2

class InlineElementsMessage10Section(private val presenter: SandboxMcPresenter) : (MC_SECTION_V2) -> Unit {
    override fun invoke(section: MC_SECTION_V2) {
        section.markdown(function = InlineElementsMessage10Markdown(presenter))
    }
}
