/*
 * Adds the presenter's postedAbsenceText to an outline as plain text, using addText instead of
 * addMarkdown.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_OUTLINE_V2

internal class MessageStylesOutlineLambda(
    private val presenter: SandboxMcPresenter,
) : Function1<MC_OUTLINE_V2, Unit> {

    override fun invoke(outline: MC_OUTLINE_V2) {
        outline.addText(presenter.postedAbsenceText)
    }
}
