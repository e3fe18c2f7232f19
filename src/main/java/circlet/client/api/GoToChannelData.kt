/*
 * Serializable go-to-everything item detail that points to a chat contact and holds an optional
 * bridge reference, which may be null.
 */
package circlet.client.api

import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GoToChannelData(val ref: Ref<ChatContactRecord>, val bridgeRef: Ref<ChatContactBridgeRecord>?) :
    GoToEverythingItemDetails
