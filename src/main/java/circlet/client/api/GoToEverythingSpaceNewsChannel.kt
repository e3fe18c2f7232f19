package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * The organization's news channel found by the go-to-everything search.
 */
@ApiSerializable
data class GoToEverythingSpaceNewsChannel(val channel: Ref<M2ChannelRecord>) : GoToEverythingItemDetails
