/*
 * Reads a FrequentlyUsedEmojisRecord from a JSON object: emojis is an array of text entries, and
 * arenaId is a required text key.
 */
package circlet.client.api.impl

import circlet.client.api.FrequentlyUsedEmojisRecord
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_FrequentlyUsedEmojisRecord(reader: JsonElement, context: CallContext): FrequentlyUsedEmojisRecord {
    val json = reader as JsonObject
    // Emojis keep the array's order. A missing emojis or arenaId throws at !!.
    return FrequentlyUsedEmojisRecord(
        emojis = getElement("emojis", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
