/*
 * Builds a message whose "event" outline shows the presenter's absence text. Its single section
 * then holds the same lorem text three times.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE_V2
import circlet.client.api.mc.MessageStyle
import circlet.client.api.mc.MessageTextSize

internal class LongTextsMessage(private val presenter: SandboxMcPresenter) : Function1<MC_MESSAGE_V2, Unit>{
    override fun invoke(v: MC_MESSAGE_V2) {
        v.outline("event") {
            addText(presenter.postedAbsenceText)
        }

        v.addSection {
            // The three copies differ only in appearance: large first, then default, then
            // secondary small.
            textWithContent(presenter.loremText, size = MessageTextSize.LARGE)
            text { it.append(presenter.loremText) }
            textWithContent(presenter.loremText, MessageStyle.SECONDARY, MessageTextSize.SMALL)
        }
    }
}
