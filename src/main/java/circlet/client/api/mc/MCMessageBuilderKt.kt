/*
 * Entry point of the MC_MESSAGE builder: it runs init on a fresh builder, then returns what that
 * builder's build produces.
 */
package circlet.client.api.mc

import circlet.client.api.DetailsWithAttachments
import circlet.client.api.M2ItemContentDetails

/**
 * Builds a message with the MC_MESSAGE builder.
 */
fun message(
    style: MessageStyle = MessageStyle.PRIMARY,
    details: M2ItemContentDetails? = null,
    init: MC_MESSAGE.() -> Unit
): DetailsWithAttachments<MCMessage> {
    val builder = MC_MESSAGE(style, details)
    builder.init()
    return builder.build()
}
