/*
 * Builds a CalendarInfo from a JSON object of plain values. id, arenaId and the five boolean flags
 * are required, while name, defaultColor, sourceUrl and syncAttemptCount may be absent and then
 * become null.
 */
package circlet.client.api.impl

import circlet.client.api.CalendarInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_CalendarInfo(reader: JsonElement, context: CallContext): CalendarInfo {
    val json = reader as JsonObject
    // Required keys are read with `!!` directly on the element, and optional ones through `?.let`.
    // syncAttemptCount is read with asInt, so a present number is taken as an Int rather than a
    // Long.
    return CalendarInfo(
        id = getElement("id", json)!!.asValue().asText2(),
        name = getElement("name", json)?.let { it.asValue().asText2() },
        defaultColor = getElement("defaultColor", json)?.let { it.asValue().asText2() },
        freeBusyOnly = getElement("freeBusyOnly", json)!!.asValue().asBoolean(),
        readOnly = getElement("readOnly", json)!!.asValue().asBoolean(),
        exposeToCalDav = getElement("exposeToCalDav", json)!!.asValue().asBoolean(),
        exposeToGoogle = getElement("exposeToGoogle", json)!!.asValue().asBoolean(),
        sourceUrl = getElement("sourceUrl", json)?.let { it.asValue().asText2() },
        syncAttemptCount = getElement("syncAttemptCount", json)?.let { it.asValue().asInt() },
        archived = getElement("archived", json)!!.asValue().asBoolean(),
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
