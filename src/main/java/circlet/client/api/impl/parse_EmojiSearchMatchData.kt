/*
 * Parses EmojiSearchMatchData from a required emoji, an optional matched text and a required
 * matchType.
 */
package circlet.client.api.impl

import circlet.client.api.EmojiSearchMatchData
import circlet.client.api.EmojiSearchMatchType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_EmojiSearchMatchData(reader: JsonElement, context: CallContext): EmojiSearchMatchData {
    val json = reader as JsonObject
    // matchType is converted with EmojiSearchMatchType.valueOf, which needs the exact constant
    // name. A name spelled with different case, or an unknown name, throws instead of giving null.
    return EmojiSearchMatchData(
        emoji = getElement("emoji", json)!!.let { it.asValue().asText() },
        matched = getElement("matched", json)?.let { it.asValue().asText() },
        matchType = getElement("matchType", json)!!.let { EmojiSearchMatchType.valueOf(it.asValue().asText()) }
    )
}
