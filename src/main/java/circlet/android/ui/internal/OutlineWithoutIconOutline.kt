/*
 * Fills the outline of the null-tagged sample with the presenter's posted absence text as its
 * text.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_OUTLINE

internal class OutlineWithoutIconOutline(
    private val presenter: SandboxMcPresenter
) : Function1<MC_OUTLINE, Unit> {

    override fun invoke(outline: MC_OUTLINE) {
        outline.text(presenter.postedAbsenceText)
    }
}
