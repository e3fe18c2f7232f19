/*
 * Deprecated chat right to browse channels, marked ObsoleteRight and ChannelRight; it grants
 * ViewChannel, which the deprecation message says now covers it.
 */
package circlet.common.permissions

import circlet.features.Chats

@Chats
@Deprecated("this case is covered by ViewChannel now")
object BrowseChannels :
    RightImpl(
        RightType.Global,
        "Chat.BrowseChannels",
        "Browse channels",
        group = RightGroup.Chat,
        flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
        grantedRights = listOf(ViewChannel),
    ),
    ChannelRight,
    ObsoleteRight
