/*
 * Maps every element of a JSON array response through parseBranchInfo, in order; non-array input
 * fails the cast.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.elements

internal suspend fun commitsCommonBranchesResult(
    own: JsonElement,
    context: CallContext
): Any? {
    return (own as JsonArray).elements().map { parseBranchInfo(it) }
}
