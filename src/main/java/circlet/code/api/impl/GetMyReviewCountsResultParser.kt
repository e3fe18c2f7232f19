/*
 * Reads the JSON reply as a single value and converts it to an Int for getMyReviewCounts.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext

import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asValue

internal class GetMyReviewCountsResultParser {
    suspend operator fun invoke(data: JsonElement, callContext: CallContext): Int? {
        return asInt(data.asValue())
    }
}
