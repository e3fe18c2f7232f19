/*
 * Builds an MCOutlineLegacy from a JSON object in which icon and text are both optional. Each key
 * that is present is handed to the call context's registry under the type name MCElement or
 * MCText, and each absent key leaves its field null.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCElement
import circlet.client.api.mc.MCOutlineLegacy
import circlet.client.api.mc.MCText
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_MCOutlineLegacy(reader: JsonElement, context: CallContext): MCOutlineLegacy {
    val json = reader as JsonObject
    return MCOutlineLegacy(
        icon = getElement("icon", json)?.let { context.registry.deserialize<MCElement>(it.asObject(), context, "MCElement")!! },
        text = getElement("text", json)?.let { context.registry.deserialize<MCText>(it.asObject(), context, "MCText")!! }
    )
}
