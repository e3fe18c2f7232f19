/*
 * Returns a new MCDivider whatever the input, without reading the JSON element or the context.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCDivider
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_MCDivider(reader: JsonElement, context: CallContext): MCDivider {
    return MCDivider()
}
