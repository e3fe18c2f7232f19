package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class IssuesProxyAllIssueStatusesResultParser : suspend (JsonElement, CallContext) -> Any? {
  override suspend fun invoke(p1: runtime.json.JsonElement, ctx: circlet.platform.api.CallContext): Any? {
    // Whatever parseUsedStatuses returns becomes the result of allIssueStatuses.
    return parseUsedStatuses(p1, ctx)
  }
}
