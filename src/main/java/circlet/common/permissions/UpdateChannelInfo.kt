package circlet.common.permissions

import circlet.features.Chats

/**
 * Channel rights use the "M2" key prefix; this one implies ViewChannel.
 */
@Chats
object UpdateChannelInfo : RightImpl(
    type = RightType.Channel,
    id = "Channel.UpdateChannelInfo",
    displayName = "Update channel info",
    group = RightGroup.Channels,
    flags = setOf(RightFlags.Member, RightFlags.App),
    explicitGranting = true,
    implies = listOf(ViewChannel),
), ChannelRight
