package circlet.planning.api.impl

import circlet.platform.api.CallContext
import circlet.planning.Issue
import circlet.client.api.impl.parseRef
import runtime.json.JsonElement

/**
 * Only reads the issue ref, as IssuesProxy does, so the call site has a parser name matching
 * the endpoint.
 */
public suspend fun JsonElement.issueByUrlParser(callContext: CallContext) = parseRef<Issue>(this, callContext, "Issue")
