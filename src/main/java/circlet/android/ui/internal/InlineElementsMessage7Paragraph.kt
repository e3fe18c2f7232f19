/*
 * Adds a large line to a paragraph with null passed as its style, and puts an image on it whose
 * inline elements come from InlineElementsMessage7ImageLine.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_PARAGRAPH
import circlet.client.api.mc.MessageTextSize

internal class InlineElementsMessage7Paragraph(
    private val presenter: SandboxMcPresenter,
) : Function1<MC_PARAGRAPH, Unit> {

    override fun invoke(paragraph: MC_PARAGRAPH) {
        paragraph.line(null, MessageTextSize.LARGE)
            .addImage(
                "https://space.example/static/apple-touch-icon-120x120.png",
                InlineElementsMessage7ImageLine(presenter)
            )
    }
}
