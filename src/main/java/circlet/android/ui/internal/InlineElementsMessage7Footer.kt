/*
 * Adds one small, SECONDARY-styled line to a paragraph and puts an image on it, whose inline group
 * comes from InlineElementsMessage7FooterImage built with the presenter.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_PARAGRAPH
import circlet.client.api.mc.MessageStyle
import circlet.client.api.mc.MessageTextSize

internal class InlineElementsMessage7Footer(
    private val presenter: SandboxMcPresenter,
) : Function1<MC_PARAGRAPH, Unit> {

    override fun invoke(paragraph: MC_PARAGRAPH) {
        paragraph.line(MessageStyle.SECONDARY, MessageTextSize.SMALL)
            .addImage("https://space.example/static/apple-touch-icon-120x120.png", InlineElementsMessage7FooterImage(presenter))
    }
}
