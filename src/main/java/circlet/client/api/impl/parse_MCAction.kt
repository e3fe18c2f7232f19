/*
 * Reads an MCAction from a JSON object. id and value are required text, and clientSideAction, when
 * present, is handed to parse_MCClientSideAction with the same context.
 */
package circlet.client.api.impl

import circlet.client.api.mc.ClientSideActionContext
import circlet.client.api.mc.MCAction
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

// Reads what serializeMCAction writes.
suspend fun parse_MCAction(reader: JsonElement, context: CallContext): MCAction<ClientSideActionContext> {
    val json = reader as JsonObject
    // Without a clientSideAction key the field is null.
    return MCAction(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        value = getElement("value", json)!!.let { it.asValue().asText() },
        clientSideAction = getElement("clientSideAction", json)?.let { parse_MCClientSideAction(it, context) }
    )
}
