/*
 * Serializable API record giving a team's identifier together with its member count.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TD_TeamStats(
    val teamId: String,
    val memberCount: Int
)
