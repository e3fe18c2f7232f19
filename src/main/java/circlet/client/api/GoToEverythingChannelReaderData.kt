/*
 * Holds a match value and a chat contact reference, but unlike the similar classes here it
 * implements no GoToEverythingItemDetails.
 */
package circlet.client.api

import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GoToEverythingChannelReaderData(val match: Int, val contact: Ref<ChatContactRecord>)
