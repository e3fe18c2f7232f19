/*
 * Turns a JSON object into an M2ChatGroupUnreadStatusRecord. Four plain fields are read directly,
 * and the nested status object is handed to the call context's registry under the name
 * "M2UnreadStatus".
 */
package circlet.client.api.impl

import circlet.client.api.chat.CImplicitArenaId
import circlet.client.api.chat.ChatGroupRecordId
import circlet.client.api.chat.M2ChatGroupUnreadStatusRecord
import circlet.client.api.chat.M2UnreadStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_M2ChatGroupUnreadStatusRecord(reader: JsonElement, context: CallContext): M2ChatGroupUnreadStatusRecord {
    // The cast throws ClassCastException when the element is not a JSON object, so callers must
    // pass an object.
    val json = reader as JsonObject
    // All five keys are required. A missing key makes !! throw, and so does a null registry result
    // for status.
    return M2ChatGroupUnreadStatusRecord(
        group = getElement("group", json)!!.let { it.asValue().asText() },
        status = getElement("status", json)!!.let { context.registry.deserialize<M2UnreadStatus>(it.asObject(), context, "M2UnreadStatus")!! },
        id = getElement("id", json)!!.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
