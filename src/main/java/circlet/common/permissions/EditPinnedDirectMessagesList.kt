/*
 * Declares the Chats-annotated right to pin or unpin direct messages, profile-typed but declared
 * GlobalRight, granting ViewDirectMessages and excluding apps.
 */
package circlet.common.permissions

import circlet.features.Chats

@Chats
object EditPinnedDirectMessagesList : RightImpl(
    rightType = RightType.Profile,
    key = "Profile.DirectMessages.EditPinnedMessagesList",
    title = "Pin or unpin direct messages",
    group = RightGroup.DirectMessages,
    grantedRights = listOf(ViewDirectMessages),
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest),
    allowIndirect = true
), GlobalRight
