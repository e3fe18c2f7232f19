/*
 * Reads a DbDumpProgressDTO with a required done flag and a required integer percents. The parser
 * takes percents as given and does not check it against any range.
 */
package circlet.client.api.impl

import circlet.client.api.DbDumpProgressDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_DbDumpProgressDTO(reader: JsonElement, context: CallContext): DbDumpProgressDTO {
    val json = reader as JsonObject
    return DbDumpProgressDTO(
        done = getElement("done", json)!!.let { it.asValue().asBoolean() },
        percents = getElement("percents", json)!!.let { it.asValue().asInt() }
    )
}
