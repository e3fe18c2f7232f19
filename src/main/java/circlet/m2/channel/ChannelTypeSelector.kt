package circlet.m2.channel

import circlet.client.api.chat.ChatContactRecord

/**
 * Maps a contact to its channel type.
 */
internal object ChannelTypeSelector : (ChatContactRecord) -> String {

    override fun invoke(record: ChatContactRecord): String = record.channelType
}
