/*
 * Builds SampleArenaRecord from three required text fields, id, test and arenaId, read with
 * asText2 straight from the JSON object.
 */
package circlet.client.api.impl

import circlet.client.api.compat.SampleArenaRecord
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

suspend fun parse_SampleArenaRecord(reader: JsonElement, context: CallContext): SampleArenaRecord {
    val json = reader as JsonObject
    // Each key must be present, and the first one missing, in the order id, test, arenaId, throws
    // at !!; the context is not used.
    return SampleArenaRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        test = getElement("test", json)!!.asValue().asText2(),
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
