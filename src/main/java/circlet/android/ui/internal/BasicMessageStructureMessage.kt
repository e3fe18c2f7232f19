/*
 * Fills a message builder with a fixed sample layout driven by the presenter's texts. It adds an
 * "event" outline and a first section, both built by helper builders sharing this presenter, then
 * a warning-styled section.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE_V2
import circlet.client.api.mc.MessageStyle
import circlet.client.api.mc.MessageTextSize

internal class BasicMessageStructureMessage(private val presenter: SandboxMcPresenter) : Function1<MC_MESSAGE_V2, Unit> {
    override fun invoke(v: MC_MESSAGE_V2) {
        v.outline("event", BasicMessageOutline(presenter))
        v.addSection(init = BasicMessageSection(presenter))

        // The warning section has three paragraphs in call order: a short header, the presenter's
        // lorem text, and the footer in secondary small style.
        v.addSection(MessageStyle.WARNING) {
            addParagraph(init = BasicShortHeaderParagraph(presenter))

            addParagraph {
                text { it.append(presenter.loremText) }
            }

            addParagraph {
                textWithContent(presenter.footerText, MessageStyle.SECONDARY, MessageTextSize.SMALL)
            }
        }
    }
}
