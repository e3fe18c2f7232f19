/*
 * Builds the V2 pairs message: an outline tagged "event" with the presenter's absence text, then
 * one section holding the fields.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE_V2

internal class PairsMessage(private val presenter: SandboxMcPresenter) : Function1<MC_MESSAGE_V2, Unit> {
    override fun invoke(message: MC_MESSAGE_V2) {
        message.outline("event", PairsOutline(presenter))
        message.addSection(init = PairsSection(presenter))
    }
}
