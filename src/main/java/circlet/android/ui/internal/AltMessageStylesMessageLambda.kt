/*
 * Fills a message with two parts in order. First comes an outline tagged "event" that holds the
 * presenter's postedAbsenceText as markdown. Then comes a section with the style's name as a label
 * and the markdown sample, both in the given style.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE_V2
import circlet.client.api.mc.MessageStyle

internal class AltMessageStylesMessageLambda(
    private val presenter: SandboxMcPresenter,
    private val style: MessageStyle,
) : Function1<MC_MESSAGE_V2, Unit> {

    override fun invoke(message: MC_MESSAGE_V2) {
        message.outline("event") {
            addMarkdown(presenter.postedAbsenceText)
        }
        message.section {
            markdownText(style.name, style)
            markdown(style) { append(presenter.markdownSampleText) }
        }
    }
}
