/*
 * Predicate keeping issues that carry at least one selected tag, compared by id.
 */
package circlet.planning.filters

object TagsFilter : (IssuePredicateInfo, RegularIssuesFiltersVm.State) -> Boolean {
    override fun invoke(issuePredicateInfo: IssuePredicateInfo, filterState: RegularIssuesFiltersVm.State): Boolean {
        val issueTags = issuePredicateInfo.issue.tags
        // A null entry among the selected tags matches only untagged issues. One matching entry is
        // enough to pass.
        return filterState.tags.isEmpty() || filterState.tags.any { filterTag ->
            filterTag?.let { nn ->
                issueTags.any { it.id == nn.id }
            } ?: issueTags.isEmpty()
        }
    }
}
