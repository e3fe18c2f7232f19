/*
 * Appends the presenter's lorem text to the markdown text of the "event" sample's section.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_TEXT

internal class OutlineWithIconText(
    private val presenter: SandboxMcPresenter
) : Function1<MC_TEXT, Unit> {

    override fun invoke(text: MC_TEXT) {
        text.append(presenter.loremText)
    }
}
