/*
 * Turns a JSON reply into an array of IssueStatusWithUsages by delegating to
 * issueStatusesWithUsagesFromJson with the call context.
 */
package circlet.planning.api.impl

import circlet.planning.IssueStatusWithUsages
import circlet.platform.api.CallContext
import runtime.json.JsonElement

public suspend fun IssuesProxyIssueStatusesWithUsagesResult11(it: JsonElement, context: CallContext): Array<IssueStatusWithUsages> = issueStatusesWithUsagesFromJson(it,
            context)
