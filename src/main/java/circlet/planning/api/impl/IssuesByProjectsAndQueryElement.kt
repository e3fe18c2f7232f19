/*
 * Turns one JSON element of the issuesByProjectsAndQuery response into an ActivityIssuesWithStats
 * record by calling parseRecord with the type name given explicitly.
 */
package circlet.planning.api.impl

import circlet.client.api.impl.parseRecord
import circlet.planning.ActivityIssuesWithStats
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal suspend fun issuesByProjectsAndQueryElement(it: JsonElement, ctx: CallContext): Any? {
    return parseRecord<ActivityIssuesWithStats>(it, ctx, "ActivityIssuesWithStats")
}
