package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * context is not used; the reply is parsed from the JSON alone.
 */
internal suspend fun rebaseMergeRequestResultParser(it: JsonElement, context: CallContext): Any? {
    return parseRebaseMergeRequestResult(it)
}
