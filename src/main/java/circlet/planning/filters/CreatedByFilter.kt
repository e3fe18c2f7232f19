/*
 * Predicate passing every issue when no creator is selected, and otherwise only issues whose
 * creator equals a selected one.
 */
package circlet.planning.filters

object CreatedByFilter : (IssuePredicateInfo, RegularIssuesFiltersVm.State) -> Boolean {
    override fun invoke(issuePredicateInfo: IssuePredicateInfo, filterState: RegularIssuesFiltersVm.State): Boolean =
        filterState.createdBy.isEmpty() || filterState.createdBy.any { it == issuePredicateInfo.issue.createdBy }
}
