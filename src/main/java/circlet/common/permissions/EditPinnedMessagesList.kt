package circlet.common.permissions

import circlet.features.Chats

/**
 * Annotated Chats; channel-scoped and implies ViewMessages. Offered to all four flag kinds.
 */
@Chats
object EditPinnedMessagesList : RightImpl(
    interfaceType = RightType.Channel,
    id = "Channel.EditPinnedMessagesList",
    shortDescription = "Pin or unpin messages",
    rightGroup = RightGroup.Channels,
    implies = listOf(ViewMessages),
    availableFor = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    isOverridable = true
), ChannelRight
