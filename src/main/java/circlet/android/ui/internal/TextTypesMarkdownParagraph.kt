package circlet.android.ui.internal

import circlet.client.api.mc.MC_PARAGRAPH

/**
 * markdown is used instead of text so the sample's syntax gets rendered.
 */
class TextTypesMarkdownParagraph(private val presenter : SandboxMcPresenter) : (MC_PARAGRAPH) -> Unit  {
    override fun invoke(p1: MC_PARAGRAPH) {
        p1.markdown(init = TextTypesMarkdownText(presenter))
    }
}
