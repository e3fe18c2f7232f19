/*
 * Adds one section to a message, passing the presenter down to nested builders that read its
 * sample texts.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE_V2

internal class InlineElementsMessage7(private val presenter: SandboxMcPresenter) : Function1<MC_MESSAGE_V2, Unit> {
    override fun invoke(message: MC_MESSAGE_V2) {
        message.addSection(init = InlineElementsMessage7Section(presenter))
    }
}
