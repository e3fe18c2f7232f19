package circlet.android.ui.internal

import circlet.client.api.mc.MC_PARAGRAPH
import circlet.client.api.mc.MessageTextSize

/**
 * Title paragraph: the short header text in the large size, with a null style argument.
 */
internal class DividerElementsTitleParagraph(val presenter: SandboxMcPresenter) : Function1<MC_PARAGRAPH, Unit> {
    override fun invoke(paragraph: MC_PARAGRAPH) {
        // The null argument is the style slot, which the caption paragraphs fill with SECONDARY.
        paragraph.textWithContentDefaults(presenter.shortHeaderText, null, MessageTextSize.LARGE)
    }
}
