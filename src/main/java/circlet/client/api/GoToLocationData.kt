package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A location found by the go-to search; starred when it is one of the viewer's locations.
 */
@ApiSerializable
data class GoToLocationData(
    val location: Ref<TD_Location>,
    val starred: Boolean
) : GoToEverythingItemDetails
