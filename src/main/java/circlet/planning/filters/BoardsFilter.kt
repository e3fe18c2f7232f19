/*
 * Predicate that collects the boards of every sprint the issue is in and keeps the issue if its
 * boards overlap the selected boards by id.
 */
package circlet.planning.filters

import circlet.planning.SprintRecord
import circlet.platform.client.resolveOrThrow

object BoardsFilter : (IssuePredicateInfo, RegularIssuesFiltersVm.State) -> Boolean {
    override fun invoke(issuePredicateInfo: IssuePredicateInfo, filterState: RegularIssuesFiltersVm.State): Boolean {
        val issueSprints = issuePredicateInfo.sprints.sprints

        val issueBoards = issueSprints.map { sprintRef ->
            sprintRef.resolveOrThrow<SprintRecord>().board
        }.toSet()

        // An empty selection passes every issue. The empty marker passes issues that are in no
        // sprint. Otherwise one shared board id is enough.
        return filterState.boards.isEmpty()
                ||
                (BoardsFilterValue.empty in filterState.boards && issueBoards.isEmpty())
                ||
                filterState.boards.any { filterBoard ->
                    issueBoards.any { it.id == filterBoard.board?.id }
                }
    }
}
