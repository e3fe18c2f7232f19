/*
 * Channel-typed chat right letting members and apps update channel info; its grantedRights list
 * holds ViewChannel.
 */
package circlet.common.permissions

import circlet.features.Chats

@Chats
object UpdateChannelInfo : RightImpl(
    rightType = RightType.Channel,
    key = "Channel.UpdateChannelInfo",
    title = "Update channel info",
    group = RightGroup.Channels,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewChannel),
), ChannelRight
