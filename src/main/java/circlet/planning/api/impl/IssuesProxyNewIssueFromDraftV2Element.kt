package circlet.planning.api.impl

import circlet.platform.api.CallContext
import circlet.planning.Issue
import circlet.client.api.impl.parseRef
import runtime.json.JsonElement

/**
 * Reads the new issue's ref, as IssuesProxy does, and returns it untyped as Any?.
 */
private suspend fun newIssueFromDraftV2Element(___that: JsonElement, ___ctx: CallContext): Any? {
    return parseRef<Issue>(___that, ___ctx, "Issue")
}
