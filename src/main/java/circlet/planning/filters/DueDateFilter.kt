/*
 * Predicate keeping issues whose due date lies in the selected inclusive range, where either bound
 * may be unset.
 */
package circlet.planning.filters

object DueDateFilter : (IssuePredicateInfo, RegularIssuesFiltersVm.State) -> Boolean {
    override fun invoke(issuePredicateInfo: IssuePredicateInfo, filterState: RegularIssuesFiltersVm.State): Boolean {
        val (dueDateFrom, dueDateTo) = filterState.dueDate

        val issueDueDate = issuePredicateInfo.issue.dueDate

        // Once any bound is set, an issue without a due date fails.
        return (dueDateFrom == null || issueDueDate != null && dueDateFrom <= issueDueDate)
                &&
                (dueDateTo == null || issueDueDate != null && issueDueDate <= dueDateTo)
    }
}
