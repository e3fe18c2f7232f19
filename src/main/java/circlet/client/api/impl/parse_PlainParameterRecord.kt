/*
 * Builds a PlainParameterRecord from a JSON object, reading every text key with asText2 and the
 * flags with asBoolean. id, archived, name, text, derivedType and arenaId are required and are
 * read directly after !!, without let. parentId, required, defaultValueTyping, uniqueKey,
 * dependencyMass and repository are optional and stay null when absent.
 */
package circlet.client.api.impl

import circlet.client.api.PlainParameterRecord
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

suspend fun parse_PlainParameterRecord(reader: JsonElement, context: CallContext): PlainParameterRecord {
    val json = reader as JsonObject
    // required is itself an optional Boolean, so a missing required key gives null, not false.
    return PlainParameterRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        parentId = getElement("parentId", json)?.let { it.asValue().asText2() },
        archived = getElement("archived", json)!!.asValue().asBoolean(),
        name = getElement("name", json)!!.asValue().asText2(),
        text = getElement("text", json)!!.asValue().asText2(),
        required = getElement("required", json)?.let { it.asValue().asBoolean() },
        defaultValueTyping = getElement("defaultValueTyping", json)?.let { it.asValue().asText2() },
        uniqueKey = getElement("uniqueKey", json)?.let { it.asValue().asText2() },
        dependencyMass = getElement("dependencyMass", json)?.let { it.asValue().asText2() },
        repository = getElement("repository", json)?.let { it.asValue().asText2() },
        derivedType = getElement("derivedType", json)!!.asValue().asText2(),
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
