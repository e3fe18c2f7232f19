/*
 * Appends the presenter's markdown sample text to a markdown text builder and adds nothing else.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_TEXT_V2

internal class InlineElementsMessage9Markdown(private val presenter: SandboxMcPresenter) :
    Function1<MC_TEXT_V2, Unit> {

    override fun invoke(markdown: MC_TEXT_V2) {
        markdown.append(presenter.markdownSampleText)

    }
}
