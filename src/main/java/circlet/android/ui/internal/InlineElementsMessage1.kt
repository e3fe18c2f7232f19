/*
 * Adds one section to a message and fills it through InlineElementsMessage1Section, with the new
 * section as receiver.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE_V2

internal object InlineElementsMessage1 : (MC_MESSAGE_V2) -> Unit {
    override fun invoke(messageV2: MC_MESSAGE_V2) {
        messageV2.addSection {
            InlineElementsMessage1Section(this)
        }
    }
}
