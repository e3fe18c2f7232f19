/*
 * Predicate that passes every issue when no sprint is selected and passes issues in no sprint when
 * EMPTY is selected. Otherwise it needs one issue sprint id to equal a selected sprint id.
 */
package circlet.planning.filters

object SprintsFilter : (IssuePredicateInfo, RegularIssuesFiltersVm.State) -> Boolean {
    override fun invoke(issuePredicateInfo: IssuePredicateInfo, filterState: RegularIssuesFiltersVm.State): Boolean {
        val issueSprints = issuePredicateInfo.sprints.sprints

        return filterState.sprints.isEmpty()
                ||
                (SprintsFilterValue.EMPTY in filterState.sprints && issueSprints.isEmpty())
                ||
                filterState.sprints.any { filterSprint ->
                    issueSprints.any { it.id == filterSprint.sprint?.id }
                }
    }
}
