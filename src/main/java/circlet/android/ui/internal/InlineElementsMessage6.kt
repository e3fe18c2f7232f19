package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE_V2

internal object InlineElementsMessage6: Function1<MC_MESSAGE_V2, Unit> {
    override fun invoke(message: MC_MESSAGE_V2) {
        // The single section takes the message's style.
        message.addSection(init = InlineElementsMessage6Section)
    }
}
