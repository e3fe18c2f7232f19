package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

/**
 * The backlog a board is given on update, named by its identifier.
 */
@ApiSerializable
data class BoardBacklogIn(val backlog: BacklogIdentifier)
