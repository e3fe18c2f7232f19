/*
 * Supplies the video attachments shown for a message, built from the message view model's own
 * message and the given channel item.
 */
package circlet.android.ui.chat.formatters

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.domain.chats.getVideoAttachments
import circlet.client.api.VideoAttachment
import circlet.m2.channel.ChannelItemModel
import libraries.coroutines.extra.Lifetimed

internal class VideoAttachesProvider(
    private val messageVm: AM2MessageVm
) : Function2<Lifetimed, ChannelItemModel, List<VideoAttachment>> {

    /**
     * The Lifetimed argument is unused. The message's videos come first and the item's follow,
     * with duplicates kept.
     */
    override fun invoke(lt: Lifetimed, it: ChannelItemModel): List<VideoAttachment> {
        val itemAttachments = it.getVideoAttachments()
        return messageVm.message.message.getVideoAttachments() + itemAttachments
    }
}
