package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Identical to testRemoteConnectionResultParser; both delegate to parse_TestConnectionResult.
 */
suspend fun `testRemoteConnection2ResultParser`(it: JsonElement, callContext: CallContext): Any? {
    return parse_TestConnectionResult(it)
}
