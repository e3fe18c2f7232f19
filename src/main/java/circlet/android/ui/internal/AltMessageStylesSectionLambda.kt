/*
 * Fills a section in the given style. First it writes a markdown line holding the style's name,
 * then a markdown block with the presenter's sample text.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2
import circlet.client.api.mc.MessageStyle

internal class AltMessageStylesSectionLambda(
    private val presenter: SandboxMcPresenter,
    private val style: MessageStyle,
) : Function1<MC_SECTION_V2, Unit> {

    override fun invoke(section: MC_SECTION_V2) {
        section.markdownText(style.name, style)
        section.markdown(style) { append(presenter.markdownSampleText) }
    }
}
