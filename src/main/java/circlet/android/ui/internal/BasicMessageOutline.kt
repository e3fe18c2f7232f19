/*
 * Fills a message outline with the presenter's posted-absence text as its only content.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_OUTLINE_V2

class BasicMessageOutline(
    private val presenter: SandboxMcPresenter
) : (MC_OUTLINE_V2) -> Unit {
    override fun invoke(v: MC_OUTLINE_V2) {
        v.addText(presenter.postedAbsenceText)
    }
}
