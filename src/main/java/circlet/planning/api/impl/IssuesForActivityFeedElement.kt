package circlet.planning.api.impl

import circlet.platform.api.CallContext

import runtime.json.JsonElement

/**
 * Shares parseActivityIssuesWithStats with issuesByProjectsAndQuery.
 */
internal suspend fun issuesForActivityFeedElement(it: JsonElement, ctx: CallContext): Any? {
    val res = parseActivityIssuesWithStats(it, ctx)
    return res
}
