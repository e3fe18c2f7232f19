/*
 * Builds a section from two paragraphs, each added by its own addParagraph call, in call order.
 * The first shows the style's name at LARGE size, and the second holds a text run with the
 * presenter's loremText.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_SECTION_V2
import circlet.client.api.mc.MessageStyle
import circlet.client.api.mc.MessageTextSize

internal class MessageStylesSectionLambda(
    private val presenter: SandboxMcPresenter,
    private val style: MessageStyle,
) : Function1<MC_SECTION_V2, Unit> {

    override fun invoke(section: MC_SECTION_V2) {
        section.addParagraph {
            textWithContent(style.name, size = MessageTextSize.LARGE)
        }

        section.addParagraph {
            text { it.append(presenter.loremText) }
        }
    }
}
