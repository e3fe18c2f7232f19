package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Per-team rights.
 * @property teamToRights Teams with their rights
 */
@ApiSerializable
data class TeamRights(
    val teamToRights: List<TeamWithRights>
)
