/*
 * Builds a message with an outline tagged "event" that holds the presenter's postedAbsenceText as
 * plain text, not markdown. It follows this with a section of two paragraphs. The first paragraph
 * shows the style's name at LARGE text size, and the second holds the lorem text inside a text
 * run.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE_V2
import circlet.client.api.mc.MessageStyle
import circlet.client.api.mc.MessageTextSize

internal class MessageStylesMessageLambda(
    private val presenter: SandboxMcPresenter,
    private val style: MessageStyle,
) : Function1<MC_MESSAGE_V2, Unit> {

    override fun invoke(message: MC_MESSAGE_V2) {
        message.outline("event") {
            addText(presenter.postedAbsenceText)
        }
        message.section {
            addParagraph {
                textWithContent(style.name, size = MessageTextSize.LARGE)
            }
            addParagraph {
                text {
                    it.append(presenter.loremText)
                }
            }
        }
    }
}
