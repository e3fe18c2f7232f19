/*
 * Profile-typed global right letting members, collaborators and guests send direct messages,
 * tagged with the Chats feature annotation.
 */
package circlet.common.permissions

import circlet.features.Chats

@Chats
object SendDirectMessages : RightImpl(
    rightType = RightType.Profile,
    key = "Profile.DirectMessages.SendMessages",
    title = "Send direct messages",
    group = RightGroup.DirectMessages,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest),
), GlobalRight
