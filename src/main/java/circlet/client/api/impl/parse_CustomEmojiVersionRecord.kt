package circlet.client.api.impl

import circlet.client.api.CustomEmojiVersionRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asLong
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

/**
 * Reads a version record with a required "version" read as a long, plus required "id" and
 * "arenaId" text. A missing key throws at the !!.
 */
suspend fun parse_CustomEmojiVersionRecord(reader: JsonElement, context: CallContext): CustomEmojiVersionRecord {
    val json = reader as JsonObject
    return CustomEmojiVersionRecord(
        version = getElement("version", json)!!.let { it.asValue().asLong() },
        id = getElement("id", json)!!.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
