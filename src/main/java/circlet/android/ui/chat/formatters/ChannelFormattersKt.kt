/*
 * Wraps a channel message's text, unchanged, in the chat's TextWithMarker custom content.
 */
package circlet.android.ui.chat.formatters

import circlet.android.ui.chat.ChatContract
import circlet.m2.channel.ChannelItemModel

internal fun toTextWithMarker(message: ChannelItemModel): ChatContract.MessageCustomContent.TextWithMarker =
    ChatContract.MessageCustomContent.TextWithMarker(message.text)
