package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Hands the raw JSON to parseValue unchanged; the call context is ignored.
 */
public suspend fun EmojisProxy.returnNonExistingResult(__it: JsonElement, __context: CallContext): Any? {
    return parseValue(__it)
}
