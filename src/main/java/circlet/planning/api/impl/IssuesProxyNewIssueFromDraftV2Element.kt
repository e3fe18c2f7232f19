package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Delegates directly to the result parser and returns its value untyped as Any?.
 */
private suspend fun newIssueFromDraftV2Element(___that: JsonElement, ___ctx: CallContext): Any? {
    return parseNewIssueFromDraftV2Result(___that, ___ctx)
}
