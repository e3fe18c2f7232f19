package circlet.planning.api.impl

import circlet.platform.api.CallContext

import runtime.json.JsonElement

/**
 * Delegates to parseIssuesFtsResponse; the caller receives the untyped result.
 */
internal suspend fun issuesFtsElement(it: JsonElement, ctx: CallContext): Any? {
    val res = parseIssuesFtsResponse(it, ctx)
    return res
}
