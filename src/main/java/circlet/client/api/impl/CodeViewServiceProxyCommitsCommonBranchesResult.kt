package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Parser entry point for the common-branches reply, untyped.
 */
internal suspend fun commitsCommonBranchesResult(
    own: JsonElement,
    context: CallContext
): Any? {
    return own.parseCommitsCommonBranchesResponse(context)
}
