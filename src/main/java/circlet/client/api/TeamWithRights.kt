/*
 * Pairs a team string with its list of right strings for serialization.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TeamWithRights(
    val team: String,
    val rights: List<String>
)
