/*
 * Builds an ImportTransactionRecord from a JSON object in which every key is required, reading
 * text through asText2 rather than asText.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.ImportTransactionRecord
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTimeImpl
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

suspend fun parse_ImportTransactionRecord(reader: JsonElement, context: CallContext): ImportTransactionRecord {
    val json = reader as JsonObject
    // imported is taken as a long by asLong on the element and converted with toKotlinXDateTime,
    // and importer goes through the registry as a CPrincipal. Any absent key throws a
    // NullPointerException from !!, so a partial record is rejected rather than filled with
    // defaults.
    return ImportTransactionRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        archived = getElement("archived", json)!!.asValue().asBoolean(),
        importer = getElement("importer", json)!!.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        externalSource = getElement("externalSource", json)!!.asValue().asText2(),
        imported = getElement("imported", json)!!.let { it.asLong().toKotlinXDateTime() },
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
