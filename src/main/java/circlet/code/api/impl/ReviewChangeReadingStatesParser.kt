package circlet.code.api.impl

import runtime.json.JsonElement

/**
 * Passes the body and call context straight to parseReviewChangeReadingStates.
 */
private suspend fun reviewChangeReadingStatesParser(
    body: JsonElement,
    ctx: circlet.platform.api.CallContext
): Any? = parseReviewChangeReadingStates(body, ctx)
