package circlet.planning

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A board found together with one of its sprints; the sprint is null when none was found.
 */
@ApiSerializable
data class BoardAndSprint(val board: Ref<BoardRecord>, val sprint: Ref<SprintRecord>?)
