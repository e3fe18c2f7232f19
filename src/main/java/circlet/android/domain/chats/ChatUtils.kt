/*
 * Extension helpers that take typed attachments out of a channel item and wrap its images for
 * display. Each getter skips entries whose attachment is null, keeps only one attachment subtype,
 * and returns an empty list when the item has no attachments. The image wrapper builds on the
 * image getter and gives every wrapped image the caller's lifetime and the session's image loader.
 */
package circlet.android.domain.chats

import circlet.android.domain.workspace.UserSession
import circlet.android.ui.chat.messageRender.common.adapters.ImageInMessage
import circlet.client.api.FileAttachment
import circlet.client.api.ImageAttachment
import circlet.client.api.VideoAttachment
import circlet.m2.channel.ChannelItemModel
import libraries.coroutines.extra.Lifetime

fun ChannelItemModel.toImageInMessages(lifetime: Lifetime, userSession: UserSession)
    : ArrayList<ImageInMessage> {
    return getImageAttachments().mapTo(arrayListOf<ImageInMessage>()) {
        ImageInMessage(
            lifetime,
            it,
            it.width.toFloat() / it.height.toFloat(),
            userSession.imageLoader
        )
    }
}

fun ChannelItemModel.getFileAttachments(): List<FileAttachment> = attachments?.mapNotNull { it.attachment }
    ?.filterIsInstance<FileAttachment>()
    .orEmpty()

fun ChannelItemModel.getImageAttachments(): List<ImageAttachment> = attachments?.mapNotNull { it.attachment }
    ?.filterIsInstance<ImageAttachment>()
    .orEmpty()

fun ChannelItemModel.getVideoAttachments(): List<VideoAttachment> = attachments?.mapNotNull { it.attachment }
    ?.filterIsInstance<VideoAttachment>()
    .orEmpty()
