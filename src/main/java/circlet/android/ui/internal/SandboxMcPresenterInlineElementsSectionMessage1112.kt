package circlet.android.ui.internal

import circlet.client.api.mc.MC_PARAGRAPH

/**
 * Puts the timestamp formats on one line at the paragraph's text size.
 */
internal object SandboxMcPresenterInlineElementsSectionMessage1112 : (MC_PARAGRAPH) -> Unit {
    override fun invoke(paragraph: MC_PARAGRAPH) {
        paragraph.line(null, paragraph.textSize) { SandboxMcPresenterInlineElementsSectionMessage11121(this) }
    }
}
