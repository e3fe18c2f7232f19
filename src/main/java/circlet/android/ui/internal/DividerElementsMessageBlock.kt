package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE_V2

// One section whose elements are split by a divider.
internal class DividerElementsMessageBlock(val presenter: SandboxMcPresenter) : Function1<MC_MESSAGE_V2, Unit> {
    override fun invoke(message: MC_MESSAGE_V2) {
        // The section is added with a null first argument, the same as every other section and
        // paragraph built in these blocks.
        message.addSection(null, DividerElementsSectionBlock(presenter))
    }
}
