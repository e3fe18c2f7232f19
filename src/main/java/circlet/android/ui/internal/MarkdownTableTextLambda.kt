/*
 * Appends the presenter's tableMarkdownText to the given text builder, once for each invocation.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_TEXT_V2

internal class MarkdownTableTextLambda(
    private val presenter: SandboxMcPresenter,
) : Function1<MC_TEXT_V2, Unit> {

    override fun invoke(text: MC_TEXT_V2) {
        text.append(presenter.tableMarkdownText)
    }
}
