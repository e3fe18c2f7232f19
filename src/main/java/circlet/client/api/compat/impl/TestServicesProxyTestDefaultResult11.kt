package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.jsonNode
import runtime.json.stringValue

suspend fun testServicesProxyTestDefaultResult11(_data: JsonElement, _context: CallContext): Any? {
    val _resp = jsonNode(_data)

    // The response is read as a single string value and returned.
    return stringValue(_resp)
}
