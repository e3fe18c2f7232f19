/*
 * Returns PongIdeResponse itself for any input, reading nothing from the JSON it is given.
 */
package circlet.client.api.impl

import circlet.client.api.ide.PongIdeResponse
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_PongIdeResponse(reader: JsonElement, context: CallContext): PongIdeResponse {
    return PongIdeResponse
}
