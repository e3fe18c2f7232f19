/*
 * Converts a message model into a MessageInfo summary, or into a Ref that resolves the server-side
 * record through the arena manager.
 */
package circlet.m2.channel

import circlet.client.api.ChatArena
import circlet.client.api.ChannelItemRecord
import circlet.client.api.MessageInfo
import circlet.client.api.attachmentsLabel
import circlet.platform.api.Ref
import circlet.platform.api.makeRecordId
import circlet.platform.client.ClientArenaManager

fun ChannelItemModel.toMessageInfo(): MessageInfo {
    return MessageInfo(
        id = id,
        text = text,
        time = time,
        author = author,
        attachments = attachmentsLabel(ArrayList<String?>((attachments ?: emptyList()).mapNotNull { it.attachment?.name }))
    )
}

fun ChannelItemModel.toArenaRef(resolver: ClientArenaManager): Ref<ChannelItemRecord> {
    // A pending message has no server record yet, so no ref can point at it; a missing channelId
    // also throws, on the next line.
    if (isPending) throw IllegalStateException("Message record $id is temporary")
    val channelId =
        channelId ?: throw IllegalStateException("Channel ID is not defined for message record ID=${id}")
    // The container id comes from ChatArena and the channel, so the ref finds the message inside
    // its channel's arena.
    val messageRefId = makeRecordId(ChatArena, channelId)
    return Ref(id, messageRefId, resolver)
}
