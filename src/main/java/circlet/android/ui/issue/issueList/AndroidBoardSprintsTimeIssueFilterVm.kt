/*
 * Connects a board-and-sprint issue filter to the Android filter picker. It turns the filter's
 * current value into selectable elements, pages through one project's boards as choices, and
 * writes a picked element back as a filter value. getSelectedValues reads
 * boardSprintsFilterVm.derivedValue, and setSelectedValues writes back through applyValue on that
 * same view model. buildLabel builds each element's text from string resources in the supplied
 * context.
 */
package circlet.android.ui.issue.issueList

import android.content.Context
import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.ProjectIdentifier
import circlet.planning.BoardRecord
import circlet.planning.BoardSprintsFilterValue
import circlet.planning.SprintRecord
import circlet.planning.api.impl.createBoards
import circlet.planning.filters.BoardSprintsIssueFilterVm
import circlet.platform.client.KCircletClient
import circlet.platform.client.XFilteredListStateOnFluxBatch
import circlet.platform.client.resolveAsync
import circlet.platform.client.resolveOrNull
import circlet.workspaces.Workspace
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher
import runtime.x.XFilteredListState

class AndroidBoardSprintsTimeIssueFilterVm(
    val boardSprintsFilterVm: BoardSprintsIssueFilterVm,
    val projectId: String,
    val context: Context
) : AndroidIssueFilterVm(boardSprintsFilterVm) {
    override suspend fun getSelectedValues(
        imageLoader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): Set<Element> {
        // Each recognised filter value becomes exactly one element. Any other value gives an empty
        // selection.
        return when (val value = boardSprintsFilterVm.derivedValue.value) {
            is BoardSprintsFilterValue.OneSprint -> {
                val sprintRec = value.sprint.resolveAsync(true)
                // If the sprint does not resolve, board and boardRef stay null. buildLabel then
                // gets no board, no sprint and a count of 1, so it returns the latest-sprints
                // subtitle.
                val boardRec = sprintRec?.board?.let { it.resolveAsync(true) }
                setOf(
                    Element.BoardSprint(
                        board = boardRec,
                        boardRef = sprintRec?.board,
                        sprint = value.sprint,
                        sprintTitle = buildLabel(boardRec, sprintRec, 1),
                        sprintCount = 1
                    )
                )
            }
            is BoardSprintsFilterValue.AllSprints -> {
                // The mode is carried as both label count and sprintCount. For example, mode 3
                // gives the all-sprints subtitle with 3, while mode 0 gives just the board name.
                val boardRec = value.board.resolveAsync(true)
                setOf(
                    Element.BoardSprint(
                        board = boardRec,
                        boardRef = value.board,
                        sprint = null,
                        sprintTitle = buildLabel(boardRec, null, value.mode),
                        sprintCount = value.mode
                    )
                )
            }
            is BoardSprintsFilterValue.NotSet -> {
                // NotSet still yields one element, with no board, sprint or title and a count of
                // 0.
                setOf(Element.BoardSprint(null, null, null, null, 0))
            }
            else -> {
                return emptySet()
            }
        }
    }

    override fun createFilteredList(
        imageLoader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): XFilteredListState<Element> {
        return XFilteredListStateOnFluxBatch(lifetime,
            workspace.client, pageSize,
            { it.subtitle ?: "" },
            { pat: PatternMatcher, batchInfo: BatchInfo ->
                val boards = workspace.client.apiService.createBoards()
                val boardsWithSubtasks =
                    boards.findBoardsInProject(ProjectIdentifier.Id(projectId), pat.text, batchInfo)

                // The boards query returns board refs, so each board is offered with all its
                // sprints (the AllSprints choice, with no sprint count known here). Each board is
                // resolved one after another inside the batch, so a page waits on all its lookups
                // before it is returned.
                val e = boardsWithSubtasks.data.map { board ->
                    val boardRec = board.resolveAsync(true)
                    Element.BoardSprint(
                        board = boardRec,
                        boardRef = board,
                        sprint = null,
                        sprintTitle = buildLabel(boardRec, null, 0),
                        sprintCount = 0
                    )
                }
                // The server's offset and next marker are kept, so the next page continues where
                // this one ended.
                Batch(boardsWithSubtasks.offset, boardsWithSubtasks.next, e)
            })
    }

    override fun setSelectedValues(
        client: KCircletClient,
        values: List<Element>
    ) {
        // Only the first chosen element is read, since this filter holds a single board or sprint.
        val sprintItem = values.firstOrNull() as Element.BoardSprint?
        if (sprintItem == null) {
            // An empty selection clears the filter by applying null rather than NotSet.
            boardSprintsFilterVm.applyValue(null)
            return
        }
        val sRef = sprintItem.sprint
        // A sprint ref takes precedence. Without one, a board ref becomes AllSprints with the
        // element's count, and an element with neither becomes NotSet.
        val newValue = if (sRef != null) {
            BoardSprintsFilterValue.OneSprint(sRef)
        } else {
            val bRef = sprintItem.boardRef
            if (bRef != null) {
                boardSprintsFilterVm.applyValue(
                    BoardSprintsFilterValue.AllSprints(
                        sprintItem.sprintCount,
                        bRef
                    )
                )
                // Returns here because applyValue has already been called for the board case.
                return
            }
            BoardSprintsFilterValue.NotSet
        }

        boardSprintsFilterVm.applyValue(newValue)
    }

    /**
     * isSprintMode is used as a sprint count. With a board but no sprint, a count above 0 gives
     * the all-sprints subtitle, and 0 or less gives the bare board name. With a sprint, the
     * one-sprint subtitle is used. With neither, the result is latest-sprints when the count is at
     * least 0, otherwise no-sprint.
     */
    fun buildLabel(
        board: BoardRecord?,
        sprint: SprintRecord?,
        isSprintMode: Int
    ): String {
        if (sprint == null && board != null) {
            val boardName = board.name
            if (isSprintMode <= 0) return boardName
            return context.getString(R.string.selection_all_sprints_subtitle, boardName, isSprintMode)
        } else if (sprint != null) {
            // This lookup does not suspend. If the board cannot be resolved, a null name is passed
            // to the format string.
            val sprintBoard = sprint.board.resolveOrNull()
            return context.getString(R.string.selection_one_sprint_subtitle, sprintBoard?.name, sprint.name)
        } else if (isSprintMode >= 0) {
            return context.getString(R.string.selection_latest_sprints_subtitle)
        } else {
            return context.getString(R.string.selection_no_sprint_subtitle)
        }
    }
}
