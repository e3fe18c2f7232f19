/*
 * Appends the presenter's loremText to the given MC_TEXT builder each time it is invoked.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_TEXT

internal class OutlineLongHeaderTextLambda(
    private val presenter: SandboxMcPresenter,
) : Function1<MC_TEXT, Unit> {

    override fun invoke(text: MC_TEXT) {
        text.append(presenter.loremText)
    }
}
