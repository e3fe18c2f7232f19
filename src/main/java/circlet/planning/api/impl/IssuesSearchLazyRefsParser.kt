/*
 * Parser for the issuesSearchLazyRefs reply; it hands the element and call context to
 * parseIssuesLazyRefs.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class IssuesSearchLazyRefsParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, ctx: CallContext): Any? = parseIssuesLazyRefs(element, ctx)
}
