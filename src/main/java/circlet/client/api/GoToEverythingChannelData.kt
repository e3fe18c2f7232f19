/*
 * Item detail that links a channel reference with an integer match value and an access level.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GoToEverythingChannelData(
    val match: Int,
    val channel: Ref<M2ChannelRecord>,
    val access: M2.Access
) : GoToEverythingItemDetails {
}
