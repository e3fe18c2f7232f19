/*
 * Declares the obsolete, app-only global right to import messages. Its key sits under Chat rather
 * than Channel, and it is annotated with Chats.
 */
package circlet.common.permissions

import circlet.features.Chats

@Chats
@Deprecated("")
object ImportMessagesOld : RightImpl(
    RightType.Global,
    key = "Chat.ImportMessages",
    title = "Import messages (obsolete)",
    description = null,
    RightGroup.Chat,
    flags = setOf(RightFlags.App)), GlobalRight, ObsoleteRight
