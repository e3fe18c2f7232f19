package circlet.android.ui.internal

import circlet.client.api.mc.MC_PARAGRAPH

/**
 * Wraps the styled inline elements in one line at the paragraph's text size.
 */
internal object SandboxMcPresenterInlineElementsSectionMessage1111 : (MC_PARAGRAPH) -> Unit {
    override fun invoke(paragraph: MC_PARAGRAPH) {
        paragraph.line(null, paragraph.textSize) { SandboxMcPresenterInlineElementsSectionMessage11111(this) }
    }
}
