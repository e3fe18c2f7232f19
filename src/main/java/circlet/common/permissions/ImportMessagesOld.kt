package circlet.common.permissions

import circlet.features.Chats

/**
 * Obsolete global form of ImportMessages; its id string differs and must stay as it is.
 */
@Chats
@Deprecated("")
object ImportMessagesOld : RightImpl(
    RightType.Global,
    id = "Chat.ImportMessages",
    name = "Import messages (obsolete)",
    description = null,
    RightGroup.Chat,
    defaultFlags = setOf(RightFlags.App),
    requiresVerifiedMail = true
), GlobalRight, ObsoleteRight
