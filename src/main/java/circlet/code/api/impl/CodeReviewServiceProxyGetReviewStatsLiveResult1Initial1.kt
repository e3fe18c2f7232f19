/*
 * Parses the initial live review stats with quickFilterStatsParser, using the caller's context.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class CodeReviewServiceProxyGetReviewStatsLiveResult1Initial1()
{
    suspend operator fun invoke(element: JsonElement, context: CallContext) =
        quickFilterStatsParser(element, context)
}
