package circlet.client.api.mc

import circlet.client.api.AttachmentInfo
import circlet.client.api.DetailsWithAttachments
import circlet.client.api.M2ItemContentDetails

/**
 * Builds a message with the MC_MESSAGE_V2 builder: its outline, then its sections and dividers in
 * the order they were added, with the attachments its elements registered.
 */
fun buildMessage(
    style: MessageStyle = MessageStyle.PRIMARY,
    details: M2ItemContentDetails? = null,
    init: MC_MESSAGE_V2.() -> Unit
): DetailsWithAttachments<MCMessage> {
    val builder = MC_MESSAGE_V2(style, details)
    builder.init()
    return DetailsWithAttachments(
        MCMessage(
            style,
            builder.outline?.build() as MCOutline?,
            // Each built element must be element details, as in MC_MESSAGE.build.
            builder.elements.map { (it.build() as MCElementDetails).toElement() },
            details
        ),
        builder.attachments.values.filterIsInstance<AttachmentInfo>()
    )
}

/**
 * Builds a message with the legacy MC_MESSAGE builder, as [message] does.
 */
fun buildLegacyMessage(
    style: MessageStyle = MessageStyle.PRIMARY,
    details: M2ItemContentDetails? = null,
    init: MC_MESSAGE.() -> Unit
): DetailsWithAttachments<MCMessage> = message(style, details, init)
