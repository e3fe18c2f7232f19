/*
 * Returns the single LightGuest role object for any input, without reading the JSON.
 */
package circlet.client.api.impl

import circlet.client.api.GlobalRole
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_LightGuest(reader: JsonElement, context: CallContext): GlobalRole.LightGuest {
    return GlobalRole.LightGuest
}
