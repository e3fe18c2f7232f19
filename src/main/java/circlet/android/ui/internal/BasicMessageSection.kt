/*
 * Builds a sandbox section of three paragraphs: a large header with an airplane icon, a body of
 * lorem text, and a small footer in secondary style.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MCIcon
import circlet.client.api.mc.MC_SECTION_V2
import circlet.client.api.mc.MessageStyle
import circlet.client.api.mc.MessageTextSize
import circlet.ui.CircletFontIconTypeface

class BasicMessageSection(
    private val presenter: SandboxMcPresenter
) : (MC_SECTION_V2) -> Unit {
    override fun invoke(v: MC_SECTION_V2) {
        // The icon is passed to paragraph() itself, and the lambda gets the paragraph as it,
        // unlike the receiver-style addParagraph blocks below.
        v.paragraph(
            MCIcon(CircletFontIconTypeface.airplane.name, MessageStyle.PRIMARY)
        ) {
            it.textWithContent(presenter.shortHeaderText, size = MessageTextSize.LARGE)
        }

        v.addParagraph {
            text { it.append(presenter.loremText) }
        }

        v.addParagraph {
            textWithContent(
                content = presenter.footerText,
                style = MessageStyle.SECONDARY,
                size = MessageTextSize.SMALL
            )
        }
    }
}
