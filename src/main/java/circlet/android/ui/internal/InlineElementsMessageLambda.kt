/*
 * Builds a message that puts buttons both in an outline and inline within a section's text. The
 * outline takes the outline icon id and the long outline text, plus two buttons that each pass
 * their click data to postClick. The section's text runs the lorem text, then Accept and Decline
 * buttons with their own icons and handlers, and ends with a newline.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE_V2
import circlet.ui.CircletFontIconTypeface

internal class InlineElementsMessageLambda(
    private val presenter: SandboxMcPresenter,
) : Function1<MC_MESSAGE_V2, Unit> {

    override fun invoke(message: MC_MESSAGE_V2) {
        message.outline(CircletFontIconTypeface.outlineIcon.id) {
            addText(presenter.longOutlineText)
            button("Button @outline") { data -> presenter.postClick(data) }
            button("Button2 @outline") { data -> presenter.postClick(data) }
        }

        message.section {
            text {
                append(presenter.loremText)
                button("Accept", KnownIcons.accept) { presenter.acceptClick(it) }
                button("Decline", KnownIcons.decline) { presenter.declineClick(it) }
                append("\n")
            }
        }
    }
}
