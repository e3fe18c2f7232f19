/*
 * Gives the V2 pairs outline a single text element, which is the presenter's posted absence text.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_OUTLINE_V2

internal class PairsOutline(private val presenter: SandboxMcPresenter) : Function1<MC_OUTLINE_V2, Unit> {
    override fun invoke(outline: MC_OUTLINE_V2) {
        outline.addText(presenter.postedAbsenceText)
    }
}
