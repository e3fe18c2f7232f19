/*
 * Parses EmojiVariationDTO from a required emoji text and a required setIndex read as an Int.
 * Either key missing throws at its !!.
 */
package circlet.client.api.impl

import circlet.client.api.EmojiVariationDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_EmojiVariationDTO(reader: JsonElement, context: CallContext): EmojiVariationDTO {
    val json = reader as JsonObject
    return EmojiVariationDTO(
        emoji = getElement("emoji", json)!!.let { it.asValue().asText() },
        setIndex = getElement("setIndex", json)!!.let { it.asValue().asInt() }
    )
}
