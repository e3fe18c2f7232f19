/*
 * Fills the first section's last paragraph with the footer text in the secondary style and small
 * size, below its title and body.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_PARAGRAPH
import circlet.client.api.mc.MessageStyle
import circlet.client.api.mc.MessageTextSize

internal class DividerSectionsCaptionParagraph(val presenter: SandboxMcPresenter) : Function1<MC_PARAGRAPH, Unit> {
    override fun invoke(paragraph: MC_PARAGRAPH) {
        paragraph.textWithContent(presenter.footerText, MessageStyle.SECONDARY, MessageTextSize.SMALL)
    }
}
