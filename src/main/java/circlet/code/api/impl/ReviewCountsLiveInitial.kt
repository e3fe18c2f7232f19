package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Parses the first review counts value with the caller's context.
 */
suspend fun reviewCountsLiveInitial(_json: JsonElement, _ctx: CallContext): Any? {
    return _json.parseReviewCounts(_ctx)
}
