/*
 * Identifies a chat message together with its channel. It implements both MenuActionContext and
 * MenuActionContextIn, so one type serves in either role.
 */
package circlet.client.api.apps

import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatMessageIdentifier
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ChannelMessageMenuActionContext(
    val channelIdentifier: ChannelIdentifier,
    val messageIdentifier: ChatMessageIdentifier
) : MenuActionContext, MenuActionContextIn
