/*
 * Parses one element of the issuesFTS response by delegating to parseIssuesFtsResponse with the
 * call context.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal suspend fun issuesFtsElement(it: JsonElement, ctx: CallContext): Any? {
    return parseIssuesFtsResponse(it, ctx)
}
