package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE_V2

// One section whose elements are split by a divider.
internal class DividerElementsMessageBlock(val presenter: SandboxMcPresenter) : Function1<MC_MESSAGE_V2, Unit> {
    override fun invoke(message: MC_MESSAGE_V2) {
        // The section takes the message's style, the same as every other section built in these
        // blocks.
        message.addSection(init = DividerElementsSectionBlock(presenter))
    }
}
