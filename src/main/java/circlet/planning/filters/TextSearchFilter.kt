/*
 * Predicate matching the search text against the issue title and the task key built from its
 * project key and issue number.
 */
package circlet.planning.filters

import circlet.client.api.PR_Project
import circlet.platform.client.resolveOrThrow
import runtime.matchers.createMatcher

object TextSearchFilter : (IssuePredicateInfo, RegularIssuesFiltersVm.State) -> Boolean {
    override fun invoke(issuePredicateInfo: IssuePredicateInfo, filterState: RegularIssuesFiltersVm.State): Boolean {
        val attrsToMatch = with(issuePredicateInfo) {
            listOfNotNull(
                issue.title,
                runCatching { issue.projectRef?.resolveOrThrow<PR_Project>()?.key?.taskKey(issue.number) }.getOrNull()
            )
        }
        // With no search text every issue passes. Otherwise all tokens must be found among the
        // attributes.
        return filterState.textSearch?.let { matcher ->
            createMatcher(matcher).containsAllTokens(ArrayList(attrsToMatch))
        } ?: true
    }
}
