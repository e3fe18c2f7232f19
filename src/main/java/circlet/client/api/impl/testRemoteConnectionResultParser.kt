package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Shares parse_TestConnectionResult with the version 2 parser, so both calls decode the same result
 * shape.
 */
suspend fun `testRemoteConnectionResultParser`(it: JsonElement, callContext: CallContext): Any? {
    return parse_TestConnectionResult(it)
}
