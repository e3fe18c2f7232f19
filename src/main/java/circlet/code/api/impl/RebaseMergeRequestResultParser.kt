package circlet.code.api.impl

import circlet.platform.api.CallContext
import circlet.client.api.GitRebaseResult
import runtime.json.JsonElement

/**
 * Reads the reply as a GitRebaseResult, as the built rebaseMergeRequest call does.
 */
internal suspend fun rebaseMergeRequestResultParser(it: JsonElement, context: CallContext): Any? {
    return parseValue<GitRebaseResult>(it, context)
}
