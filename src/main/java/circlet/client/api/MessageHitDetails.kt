/*
 * Hit entry for a channel message that names the message, its channel, the reader and bridge
 * contacts, a flag state, an optional snippet and the subscore that EntityHitWithSubscore
 * requires.
 */
package circlet.client.api

import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class MessageHitDetails(
    val ref: Ref<ChannelItemRecord>,
    val channel: Ref<M2ChannelRecord>,

    val readerRef: Ref<ChatContactRecord>,
    val bridgeRef: Ref<ChatContactBridgeRecord>,

    val flagged: Boolean,
    val snippet: String?,

    override val subscore: Long
) : EntityHitWithSubscore
