package circlet.android.ui.internal

import circlet.client.api.mc.MC_PARAGRAPH
import circlet.client.api.mc.MessageTextSize

class BasicShortHeaderParagraph(
    private val presenter: SandboxMcPresenter
) : (MC_PARAGRAPH) -> Unit {
    /**
     * Adds the presenter's short header text to the given paragraph as one text item in large
     * size.
     */
    override fun invoke(paragraph: MC_PARAGRAPH) {
        paragraph.textWithContent(presenter.shortHeaderText, size = MessageTextSize.LARGE)
    }
}
