/*
 * Reads an M2UnreadStatus from a JSON object: two text ids, the counter and count integers, and
 * the unread flag. All five keys are required, and any missing one throws through !!. counter and
 * count are separate keys, each read as Int.
 */
package circlet.client.api.impl

import circlet.client.api.chat.CImplicitArenaId
import circlet.client.api.chat.M2UnreadStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_M2UnreadStatus(reader: JsonElement, context: CallContext): M2UnreadStatus {
    val json = reader as JsonObject
    return M2UnreadStatus(
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        counter = getElement("counter", json)!!.let { it.asValue().asInt() },
        id = getElement("id", json)!!.let { it.asValue().asText() },
        unread = getElement("unread", json)!!.let { it.asValue().asBoolean() },
        count = getElement("count", json)!!.let { it.asValue().asInt() }
    )
}
