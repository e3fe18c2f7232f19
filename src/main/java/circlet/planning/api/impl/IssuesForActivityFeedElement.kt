/*
 * Parses one element of the issuesForActivityFeed response into an ActivityIssuesWithStats record
 * by calling parseRecord with the call context and the type name given explicitly.
 */
package circlet.planning.api.impl

import circlet.client.api.impl.parseRecord
import circlet.planning.ActivityIssuesWithStats
import circlet.platform.api.CallContext

import runtime.json.JsonElement

/**
 * Shares its ActivityIssuesWithStats parser with issuesByProjectsAndQuery.
 */
internal suspend fun issuesForActivityFeedElement(it: JsonElement, ctx: CallContext): Any? {
    return parseRecord<ActivityIssuesWithStats>(it, ctx, "ActivityIssuesWithStats")
}
