/*
 * Picks what an issue board shows: a backlog, a board's default sprint, or one sprint.
 */
package circlet.planning

import circlet.platform.api.Ref

sealed class IssueBoardSelectorValue {
    data class Backlog(val backlog: Ref<*>) : IssueBoardSelectorValue()
    data class Board(val defaultSprint: Ref<*>) : IssueBoardSelectorValue()
    data class Sprint(val sprint: Ref<*>) : IssueBoardSelectorValue()
}
