/*
 * Channel-typed chat right for members and apps to change channel subscriptions. It lists
 * ViewChannel as granted, as the channel info update right does.
 */
package circlet.common.permissions

import circlet.features.Chats

@Chats
object UpdateChannelSubscriptions : RightImpl(
    rightType = RightType.Channel,
    key = "Channel.UpdateChannelSubscriptions",
    title = "Update channel subscriptions",
    group = RightGroup.Channels,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewChannel),
), ChannelRight
