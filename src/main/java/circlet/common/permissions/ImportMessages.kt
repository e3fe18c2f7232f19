/*
 * Declares the app-only channel right to import messages, annotated with the Chats feature marker.
 */
package circlet.common.permissions

import circlet.features.Chats

@Chats
object ImportMessages : RightImpl(
    RightType.Channel,
    key = "Channel.ImportMessages",
    title = "Import messages",
    description = null,
    RightGroup.Channels,
    flags = setOf(RightFlags.App)), ChannelRight
