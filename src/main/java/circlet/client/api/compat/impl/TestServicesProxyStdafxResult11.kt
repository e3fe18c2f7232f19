package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.jsonNode
import runtime.json.stringValue

/**
 * Reads the response body as a single string value and returns it unchanged.
 */
suspend fun testServicesProxyStdafxResult11(_data: JsonElement, _context: CallContext): Any? {
    val _resp = jsonNode(_data)

    return stringValue(_resp)
}
