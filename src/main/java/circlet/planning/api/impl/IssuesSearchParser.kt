package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Turns the issuesSearch reply into issues through parseSearchIssuesResult.
 */
internal class IssuesSearchParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, ctx: CallContext): Any? = parseSearchIssuesResult(element, ctx)
}
