/*
 * Builds a message holding one section, delegating its content to InlineElementsMessage2Section
 * with the shared presenter.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE_V2

class InlineElementsMessage2(private val presenter: SandboxMcPresenter) : (MC_MESSAGE_V2) -> Unit {
    override fun invoke(message: MC_MESSAGE_V2) {
        message.addSection(init = InlineElementsMessage2Section(presenter))
    }
}
