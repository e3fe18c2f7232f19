/*
 * Passes the presenter's longOutlineText to the outline's text call, which gives the outline a
 * long header.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_OUTLINE

internal class OutlineLongHeaderOutlineLambda(
    private val presenter: SandboxMcPresenter,
) : Function1<MC_OUTLINE, Unit> {

    override fun invoke(outline: MC_OUTLINE) {
        outline.text(presenter.longOutlineText)
    }
}
