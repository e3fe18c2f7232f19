/*
 * Builds a message with an "event" outline holding the presenter's absence text. Three sections
 * follow, each holding the same lorem text and differing only in style.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE_V2
import circlet.client.api.mc.MessageStyle

internal class SeveralSectionsMessage(private val presenter: SandboxMcPresenter) : Function1<MC_MESSAGE_V2, Unit>{
    override fun invoke(v: MC_MESSAGE_V2) {
        v.outline("event") {
            addText(presenter.postedAbsenceText)
        }

        // Sections are added in call order: primary, then secondary, then error.
        v.addSection(MessageStyle.PRIMARY) {
            text { it.append(presenter.loremText) }
        }

        v.addSection(MessageStyle.SECONDARY) {
            text { it.append(presenter.loremText) }
        }

        v.addSection(MessageStyle.ERROR) {
            text { it.append(presenter.loremText) }
        }
    }
}
