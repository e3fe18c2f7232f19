/*
 * Global chat right to start new conversations, open to members, apps, collaborators and guests,
 * under the Chats feature.
 */
package circlet.common.permissions

import circlet.features.Chats

@Chats
object StartConversations : RightImpl(
    rightType = RightType.Global,
    key = "Chat.StartConversation",
    title = "Start new conversations",
    group = RightGroup.Chat,
    flags = setOf(RightFlags.Member, RightFlags.App, RightFlags.Collaborator, RightFlags.Guest),
), GlobalRight
