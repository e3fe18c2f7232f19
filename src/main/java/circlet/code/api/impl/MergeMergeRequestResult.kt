package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Turns the merge call's JSON response into a merge result using the call context.
 */
internal suspend fun mergeMergeRequestResult(json: JsonElement, context: CallContext): Any? =
    json.parseMergeResult(context)
