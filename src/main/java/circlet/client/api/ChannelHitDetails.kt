/*
 * Implements EntityHitDetails for a chat contact and gives its record and bridge references, its
 * mute state and references to its participant profiles.
 */
package circlet.client.api

import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ChannelHitDetails(
    val ref: Ref<ChatContactRecord>,
    val bridgeRef: Ref<ChatContactBridgeRecord>,
    val isMuted: Boolean,
    val participants: List<Ref<TD_MemberProfile>>
) : EntityHitDetails
