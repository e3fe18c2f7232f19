/*
 * Predicate that passes every issue when no assignee is selected, and otherwise only issues whose
 * assignee id equals the selected one.
 */
package circlet.planning.filters

object AssigneeIssueFilter : (IssuePredicateInfo, RegularIssuesFiltersVm.State) -> Boolean {
    override fun invoke(issuePredicateInfo: IssuePredicateInfo, filterState: RegularIssuesFiltersVm.State): Boolean {
        val issueAssigneeId = issuePredicateInfo.issue.assignee
        return filterState.assignee?.let {
            when {
                issueAssigneeId?.id == it.id -> true
                // An issue without an assignee matches only the unassigned profile, whose id is
                // compared ignoring case.
                issueAssigneeId == null && it.id.equals(AssigneeIssueFilterVm.unassignedProfile.id, true) -> true
                else -> false
            }
        } ?: true
    }
}
