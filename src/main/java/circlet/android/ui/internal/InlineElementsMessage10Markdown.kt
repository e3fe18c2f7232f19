/*
 * Appends the presenter's markdownSampleText to a text builder, reading the property again on
 * every call.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_TEXT_V2

internal class InlineElementsMessage10Markdown(private val presenter: SandboxMcPresenter) : (MC_TEXT_V2) -> Unit {
    override fun invoke(markdown: MC_TEXT_V2) {
        markdown.append(presenter.markdownSampleText)
    }
}
