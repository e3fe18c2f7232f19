/*
 * Parses a JSON reply into an array of issue statuses with usages by delegating to
 * issueStatusWithUsagesArrayFromJson.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

public suspend fun IssuesProxyIssueStatusesUsedInProjectLiveResult1Initial1(it: JsonElement, context: CallContext) = issueStatusWithUsagesArrayFromJson(it, context)
