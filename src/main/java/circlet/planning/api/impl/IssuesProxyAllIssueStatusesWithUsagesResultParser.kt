/*
 * Parses the allIssueStatusesWithUsages reply element as an IssueStatusWithUsages array, using the
 * call context.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class IssuesProxyAllIssueStatusesWithUsagesResultParser : suspend (JsonElement, CallContext) -> Any? {
  override suspend fun invoke(p1: runtime.json.JsonElement, ctx: circlet.platform.api.CallContext): Any? {
    return p1.parseIssueStatusWithUsagesArray(ctx)
  }
}
