package circlet.common.permissions

import circlet.features.Chats

/**
 * Channel-scoped import, by default granted only to apps, and it requires a verified email.
 */
@Chats
object ImportMessages : RightImpl(
    RightType.Channel,
    id = "Channel.ImportMessages",
    name = "Import messages",
    description = null,
    RightGroup.Channels,
    defaultFlags = setOf(RightFlags.App),
    requiresVerifiedMail = true
), ChannelRight
