package circlet.common.permissions

import circlet.features.Chats

/**
 * Annotated Chats; profile type but declared as GlobalRight. Implies ViewDirectMessages and
 * excludes apps.
 */
@Chats
object EditPinnedDirectMessagesList : RightImpl(
    interfaceType = RightType.Profile,
    id = "Profile.DirectMessages.EditPinnedMessagesList",
    shortDescription = "Pin or unpin direct messages",
    rightGroup = RightGroup.DirectMessages,
    implies = listOf(ViewDirectMessages),
    availableFor = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest),
    isOverridable = true
), GlobalRight
