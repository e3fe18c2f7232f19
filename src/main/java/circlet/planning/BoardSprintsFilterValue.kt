/*
 * Sprint filter choice for a board: not set, one sprint, or all sprints of a board with a mode.
 */
package circlet.planning

import circlet.platform.api.Ref

abstract class BoardSprintsFilterValue {
    object NotSet : BoardSprintsFilterValue()
    class OneSprint(val sprint: Ref<SprintRecord>) : BoardSprintsFilterValue()
    class AllSprints(val mode: Int, val board: Ref<BoardRecord>) : BoardSprintsFilterValue()
}
