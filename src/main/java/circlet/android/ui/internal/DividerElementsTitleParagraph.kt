package circlet.android.ui.internal

import circlet.client.api.mc.MC_PARAGRAPH
import circlet.client.api.mc.MessageTextSize

/**
 * Title paragraph: the short header text in the large size, in the default style.
 */
internal class DividerElementsTitleParagraph(val presenter: SandboxMcPresenter) : Function1<MC_PARAGRAPH, Unit> {
    override fun invoke(paragraph: MC_PARAGRAPH) {
        // No style is given here; the caption paragraphs set SECONDARY.
        paragraph.textWithContent(presenter.shortHeaderText, size = MessageTextSize.LARGE)
    }
}
