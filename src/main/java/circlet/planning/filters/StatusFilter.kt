/*
 * Predicate passing every issue when no status is selected, and otherwise only issues whose status
 * id is among the selected ids.
 */
package circlet.planning.filters

object StatusFilter : (IssuePredicateInfo, RegularIssuesFiltersVm.State) -> Boolean {
    override fun invoke(issuePredicateInfo: IssuePredicateInfo, filterState: RegularIssuesFiltersVm.State): Boolean {
        val statusFilter = filterState.statuses.map { it.id }
        return statusFilter.isEmpty() || statusFilter.contains(issuePredicateInfo.issue.status.id)
    }
}
