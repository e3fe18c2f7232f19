/*
 * Fills the first section's title with the short header text in the large size, passing no style
 * argument.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_PARAGRAPH
import circlet.client.api.mc.MessageTextSize

internal class DividerSectionsTitleParagraph(val presenter: SandboxMcPresenter) : Function1<MC_PARAGRAPH, Unit> {
    override fun invoke(paragraph: MC_PARAGRAPH) {
        paragraph.textWithContent(presenter.shortHeaderText, size = MessageTextSize.LARGE)
    }
}
