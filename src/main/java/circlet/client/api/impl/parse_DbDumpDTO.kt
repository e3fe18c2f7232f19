/*
 * Reads a DbDumpDTO whose name text and createdAt are both required. createdAt is read with asLong
 * on the element and converted by toKotlinXDateTime. If either key is missing, the !! throws
 * NullPointerException.
 */
package circlet.client.api.impl

import circlet.client.api.DbDumpDTO
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime

suspend fun parse_DbDumpDTO(reader: JsonElement, context: CallContext): DbDumpDTO {
    val json = reader as JsonObject
    return DbDumpDTO(
        name = getElement("name", json)!!.asValue().asText2(),
        createdAt = getElement("createdAt", json)!!.let { it.asLong().toKotlinXDateTime() }
    )
}
