/*
 * Builds a message whose outline, tagged "event", shows the presenter's absence text, followed by
 * one markdown section.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE

internal class OutlineWithIconMessage(
    private val presenter: SandboxMcPresenter
) : Function1<MC_MESSAGE, Unit> {

    override fun invoke(message: MC_MESSAGE) {
        message.outline("event", OutlineWithIconOutline(presenter))
        message.addSection(OutlineWithIconSection(presenter))
    }
}
