/*
 * Holds the board, sprint and top-ordering choice used to filter a backlog.
 */
package circlet.planning.board

import circlet.planning.BoardRecord
import circlet.planning.SprintRecord
import circlet.platform.api.Ref

data class BacklogFilter(val board: Ref<BoardRecord>?, val sprint: Ref<SprintRecord>?, val withSprintIssuesOnTop: Boolean)
