package circlet.common.permissions

import circlet.features.Chats

/**
 * Profile-typed right granted to members, collaborators and guests, and requires explicit
 * granting.
 */
@Chats
object SendDirectMessages : RightImpl(
    type = RightType.Profile,
    id = "Profile.DirectMessages.SendMessages",
    displayName = "Send direct messages",
    group = RightGroup.DirectMessages,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest),
    explicitGranting = true,
), GlobalRight
