/*
 * Adds one section to a message whose default text builder holds a single image with a fixed PNG
 * URL and empty settings.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE_V2

internal object SmallImageMessage : (MC_MESSAGE_V2) -> Unit {
    override fun invoke(messageV2: MC_MESSAGE_V2) {
        messageV2.addSection {
            defaultTextBuilder().addImage("https://sandbox.example/static/apple-touch-icon-120x120.png") {}
        }
    }
}
