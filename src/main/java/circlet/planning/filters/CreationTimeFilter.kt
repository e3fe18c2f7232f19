/*
 * Predicate keeping issues created within the selected date range, where either bound may be unset
 * and both bounds are inclusive at day granularity.
 */
package circlet.planning.filters

import circlet.platform.api.endOfDay
import circlet.platform.api.startOfDay
import circlet.platform.api.toEpochMillis
import circlet.platform.api.toKotlinXDateTime

object CreationTimeFilter : (IssuePredicateInfo, RegularIssuesFiltersVm.State) -> Boolean {
    override fun invoke(issuePredicateInfo: IssuePredicateInfo, filterState: RegularIssuesFiltersVm.State): Boolean {
        val (creationTimeFrom, creationTimeTo) = filterState.creationTime

        val issueCreationTime = issuePredicateInfo.issue.creationTime.toEpochMillis().toKotlinXDateTime()

        // The start bound is widened to the start of its day and the end bound to the end of its
        // day. So a range from and to the same day keeps every issue created on that day.
        return (creationTimeFrom == null || startOfDay(creationTimeFrom) <= issueCreationTime)
                &&
                (creationTimeTo == null || issueCreationTime <= creationTimeTo.endOfDay())
    }
}
