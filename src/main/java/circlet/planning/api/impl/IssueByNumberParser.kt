package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Only forwards to parseIssueByNumber so the call site has a parser name matching the endpoint.
 */
public suspend fun JsonElement.issueByNumberParser(callContext: CallContext) = parseIssueByNumber(callContext)
