/*
 * Adds the presenter's postedAbsenceText to an outline as markdown rather than as plain text.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_OUTLINE_V2

internal class AltMessageStylesOutlineLambda(
    private val presenter: SandboxMcPresenter,
) : Function1<MC_OUTLINE_V2, Unit> {

    override fun invoke(outline: MC_OUTLINE_V2) {
        outline.addMarkdown(presenter.postedAbsenceText)
    }
}
