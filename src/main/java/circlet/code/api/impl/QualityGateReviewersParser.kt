package circlet.code.api.impl

import runtime.json.JsonElement

/**
 * Passes the body and call context straight to qualityGateReviewersReplyParser.
 */
private suspend fun qualityGateReviewersParser(
    body: JsonElement,
    ctx: circlet.platform.api.CallContext
): Any? = qualityGateReviewersReplyParser(body, ctx)
