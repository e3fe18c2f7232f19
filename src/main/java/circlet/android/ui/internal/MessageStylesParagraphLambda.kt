/*
 * Writes the given style's name into a paragraph as content at LARGE text size. It needs only the
 * style, not the presenter.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_PARAGRAPH
import circlet.client.api.mc.MessageStyle
import circlet.client.api.mc.MessageTextSize

internal class MessageStylesParagraphLambda(
    private val style: MessageStyle,
) : Function1<MC_PARAGRAPH, Unit> {

    override fun invoke(paragraph: MC_PARAGRAPH) {
        paragraph.textWithContent(style.name, size = MessageTextSize.LARGE)
    }
}
