/*
 * Turns a testArenaReferences reply into a TestArenaRefResult by passing the data and call context
 * to parseTestArenaRefResult.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseTestArenaRefResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun testServicesProxyTestArenaReferencesResultParser(_data: JsonElement, _context: CallContext): Any? {
    return run {
                parseTestArenaRefResult(_data, _context)
            }
}
