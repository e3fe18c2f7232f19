/*
 * Reads an ExternalEntityInfoRecord from a JSON object. Text is read with asText2, and the
 * transaction is resolved through the registry as a Ref to an ImportTransactionRecord.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.ExternalEntityInfoRecord
import circlet.client.api.ImportTransactionRecord
import circlet.platform.api.CallContext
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

suspend fun parse_ExternalEntityInfoRecord(reader: JsonElement, context: CallContext): ExternalEntityInfoRecord {
    val json = reader as JsonObject
    // id, archived, transaction and arenaId are required; title, description and link fall back to
    // null. For transaction, deserializeRef receives the raw element plus a lambda that
    // deserializes it as a full ImportTransactionRecord object. A null result from either step
    // fails at !!.
    return ExternalEntityInfoRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        archived = getElement("archived", json)!!.asValue().asBoolean(),
        title = getElement("title", json)?.let { it.asValue().asText2() },
        description = getElement("description", json)?.let { it.asValue().asText2() },
        link = getElement("link", json)?.let { it.asValue().asText2() },
        transaction = getElement("transaction", json)!!.let { context.registry.deserializeRef<ImportTransactionRecord>(it, context) { el, c -> c.registry.deserialize<ImportTransactionRecord>(el.asObject(), c, "ImportTransactionRecord")!! }!! },
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
