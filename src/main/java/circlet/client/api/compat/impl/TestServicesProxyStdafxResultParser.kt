/*
 * Returns the TestServices reply as plain text, the result that stdafx gets.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asText

suspend fun testServicesProxyStdafxResultParser(_data: JsonElement, _context: CallContext): Any? {
    return _data.asText()
}
