/*
 * Adds two markdown blocks to a section, the table markdown first and the styled markdown second.
 * Neither call passes a style argument.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2

internal class MarkdownSectionLambda(
    private val presenter: SandboxMcPresenter,
) : Function1<MC_SECTION_V2, Unit> {

    override fun invoke(section: MC_SECTION_V2) {
        section.markdown { append(presenter.tableMarkdownText) }
        section.markdown { append(presenter.styledMarkdownText) }
    }
}
