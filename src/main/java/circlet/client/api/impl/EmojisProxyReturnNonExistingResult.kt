package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asValue
import runtime.json.elements

/**
 * Reads the reply of returnNonExisting, an array of ints, as the proxy does; the call context is
 * ignored.
 */
public suspend fun EmojisProxy.returnNonExistingResult(__it: JsonElement, __context: CallContext): Any? {
    return (__it as JsonArray).elements().map { it.asValue().asInt() }
}
