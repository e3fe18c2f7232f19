/*
 * Requests activity-feed issues with every filter set to null, runs the call through decorator and
 * casts the result to ActivityIssuesWithStats.
 */
package circlet.planning.api.impl

import circlet.planning.ActivityIssuesWithStats

@Suppress("FunctionName")
internal suspend fun IssuesProxy.issuesForActivityFeed(): ActivityIssuesWithStats {
    return decorator.execute { issuesForActivityFeedResult(null, null, null, null) } as ActivityIssuesWithStats
}
