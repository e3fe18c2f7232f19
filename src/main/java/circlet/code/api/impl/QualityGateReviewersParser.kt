package circlet.code.api.impl

import runtime.json.JsonElement

/**
 * Passes the body and call context straight to parseQualityGateReviewers.
 */
private suspend fun qualityGateReviewersParser(
    body: JsonElement,
    ctx: circlet.platform.api.CallContext
): Any? = parseQualityGateReviewers(body, ctx)
