/*
 * Holds the same references as GoToChannelData plus an integer match value; as a data class, its
 * equality and copy cover all three fields.
 */
package circlet.client.api

import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GoToChannelDataMatch(
    val match: Int,
    val ref: Ref<ChatContactRecord>,
    val bridgeRef: Ref<ChatContactBridgeRecord>?,
) :
    GoToEverythingItemDetails
