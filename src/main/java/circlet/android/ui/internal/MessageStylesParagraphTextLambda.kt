/*
 * Opens a text run in a paragraph and appends the presenter's loremText to it through the run's
 * builder argument.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_PARAGRAPH

internal class MessageStylesParagraphTextLambda(
    private val presenter: SandboxMcPresenter,
) : Function1<MC_PARAGRAPH, Unit> {

    override fun invoke(paragraph: MC_PARAGRAPH) {
        paragraph.text {
            it.append(presenter.loremText)
        }
    }
}
