/*
 * Decodes a StarRecord from JSON. id, kind, starred and arenaId are required, and only temporaryId
 * may be absent.
 */
package circlet.client.api.impl

import circlet.client.api.StarRecord
import circlet.common.star.StarredItemKind
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_StarRecord(reader: JsonElement, context: CallContext): StarRecord {
    val json = reader as JsonObject
    // The kind text is mapped with StarredItemKind.valueOf, so it must equal a constant name
    // exactly, or the parse throws before starred is read.
    return StarRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        kind = getElement("kind", json)!!.let { StarredItemKind.valueOf(it.asValue().asText()) },
        starred = getElement("starred", json)!!.let { it.asValue().asBoolean() },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
