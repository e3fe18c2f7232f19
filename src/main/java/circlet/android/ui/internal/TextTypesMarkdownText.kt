/*
 * Appends the presenter's markdownSampleText, read on each invocation rather than captured at
 * construction.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_TEXT_V2

class TextTypesMarkdownText(private val presenter : SandboxMcPresenter) : (MC_TEXT_V2) -> Unit  {
    override fun invoke(text: MC_TEXT_V2) {
        text.append(presenter.markdownSampleText)
    }
}
