package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

/**
 * A team, by id, named as a board owner on update.
 */
@ApiSerializable
data class ClientTeam(val teamId: String)
