/*
 * Deserializes a testInterface reply through the call context's registry. The reply must be a JSON
 * object, or the cast throws.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject

suspend fun testServicesProxyTestInterfaceResultParser(_data: JsonElement, _context: CallContext): Any? {
    val _resp = _context.registry.deserialize<Any?>(_data as JsonObject, _context)

    return _resp
}
