package circlet.planning.board

import circlet.planning.Board
import circlet.planning.Sprint
import circlet.platform.api.Ref

/**
 * Backlog query settings; null board or sprint leaves that dimension unset, and the flag asks for
 * sprint issues to be listed before the rest.
 */
data class BacklogFilter(val board: Ref<Board>?, val sprint: Ref<Sprint>?, val withSprintIssuesOnTop: Boolean)
