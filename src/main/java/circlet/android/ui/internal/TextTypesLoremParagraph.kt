package circlet.android.ui.internal

import circlet.client.api.mc.MC_PARAGRAPH

/**
 * Text is read from the presenter when invoked, not when constructed.
 */
class TextTypesLoremParagraph(private val presenter : SandboxMcPresenter) : (MC_PARAGRAPH) -> Unit  {
    override fun invoke(p1: MC_PARAGRAPH) {
        p1.text(init = TextTypesLoremText(presenter))
    }
}
