/*
 * Parses JSON with the same quick-filter counts parser that reviewCountsLiveChannel uses.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun reviewCountsLiveInitial(_json: JsonElement, _ctx: CallContext): Any? {
    return quickFilterCountsParser(_json, _ctx)
}
