/*
 * Predicate passing every issue when no topic is selected, and otherwise issues sharing at least
 * one topic id with the selection.
 */
package circlet.planning.filters

object TopicsFilter : (IssuePredicateInfo, RegularIssuesFiltersVm.State) -> Boolean {
    override fun invoke(issuePredicateInfo: IssuePredicateInfo, filterState: RegularIssuesFiltersVm.State): Boolean {
        val issueTopics = issuePredicateInfo.topics.topics
        return filterState.topics.isEmpty() || filterState.topics.any { topic ->
            issueTopics.any { it.id == topic.id }
        }
    }
}
