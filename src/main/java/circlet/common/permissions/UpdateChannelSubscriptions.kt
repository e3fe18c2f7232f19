package circlet.common.permissions

import circlet.features.Chats

/**
 * Mirrors UpdateChannelInfo: same group, flags, granting rule and ViewChannel implication.
 */
@Chats
object UpdateChannelSubscriptions : RightImpl(
    type = RightType.Channel,
    id = "Channel.UpdateChannelSubscriptions",
    displayName = "Update channel subscriptions",
    group = RightGroup.Channels,
    flags = setOf(RightFlags.Member, RightFlags.App),
    explicitGranting = true,
    implies = listOf(ViewChannel),
), ChannelRight
