/*
 * Builds a message by first adding an outline with no leading argument, then one section, each
 * filled by a builder sharing the same presenter.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE_V2

class InlineElementsMessage10(private val presenter: SandboxMcPresenter) : (MC_MESSAGE_V2) -> Unit {
    override fun invoke(message: MC_MESSAGE_V2) {
        message.outline(null, InlineElementsMessage10Outline(presenter))
        message.addSection(init = InlineElementsMessage10Section(presenter))
    }
}
