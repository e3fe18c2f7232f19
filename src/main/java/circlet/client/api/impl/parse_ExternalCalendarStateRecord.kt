/*
 * Reads an ExternalCalendarStateRecord from a JSON object: arenaId as text, state as a
 * ConnectionState constant name, and an optional warning passed to parse_ConnectionStateWarning.
 */
package circlet.client.api.impl

import circlet.client.api.ConnectionState
import circlet.client.api.ConnectionStateWarning
import circlet.client.api.ExternalCalendarStateRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ExternalCalendarStateRecord(reader: JsonElement, context: CallContext): ExternalCalendarStateRecord {
    val json = reader as JsonObject
    // An unknown state name makes valueOf throw. An absent warning leaves the field null instead
    // of calling the warning parser.
    return ExternalCalendarStateRecord(
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        state = getElement("state", json)!!.let { ConnectionState.valueOf(it.asValue().asText()) },
        warning = getElement("warning", json)?.let { parse_ConnectionStateWarning(it) }
    )
}
