/*
 * Returns the PingIdeRequest value without reading the element.
 */
package circlet.client.api.impl

import circlet.client.api.ide.PingIdeRequest
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Every call returns that same value.
 */
suspend fun parse_PingIdeRequest(reader: JsonElement, context: CallContext): PingIdeRequest {
    return PingIdeRequest
}
