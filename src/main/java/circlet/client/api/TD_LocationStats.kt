/*
 * A serializable member count for one location, keyed by its id.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TD_LocationStats(
    val locationId: String,
    val memberCount: Int
)
