/*
 * Supplies the file attachments shown for a message, built from the message view model's own
 * message and the given channel item.
 */
package circlet.android.ui.chat.formatters

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.domain.chats.getFileAttachments
import circlet.client.api.FileAttachment
import circlet.m2.channel.ChannelItemModel
import libraries.coroutines.extra.Lifetimed

internal class FileAttachesProvider(
    private val messageVm: AM2MessageVm
) : Function2<Lifetimed, ChannelItemModel, List<FileAttachment>> {

    /**
     * The Lifetimed argument is unused. The message's attachments come first and the item's
     * follow, with duplicates kept.
     */
    override fun invoke(lt: Lifetimed, it: ChannelItemModel): List<FileAttachment> {
        val itemAttachments = it.getFileAttachments()
        return messageVm.message.message.getFileAttachments() + itemAttachments
    }
}
