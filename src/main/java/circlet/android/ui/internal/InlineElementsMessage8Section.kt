/*
 * Adds one inline group to a section at the section's text size, with content from
 * InlineElementsMessage8Line.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2

internal class InlineElementsMessage8Section(
    private val presenter: SandboxMcPresenter,
) : Function1<MC_SECTION_V2, Unit> {

    override fun invoke(section: MC_SECTION_V2) {
        section.inlineGroup(null, section.textSize, InlineElementsMessage8Line(presenter))
    }
}
