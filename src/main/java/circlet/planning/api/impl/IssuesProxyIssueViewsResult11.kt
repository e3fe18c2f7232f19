package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Decodes the response into references to issue views.
 */
public suspend fun IssuesProxyIssueViewsResult11(it: JsonElement, context: CallContext) = issueViewRefsFromJson(it, context)
