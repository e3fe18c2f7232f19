/*
 * Parses EmojiCategoryCountDTO from a required text category and a required count read as an Int.
 */
package circlet.client.api.impl

import circlet.client.api.EmojiCategoryCountDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_EmojiCategoryCountDTO(reader: JsonElement, context: CallContext): EmojiCategoryCountDTO {
    val json = reader as JsonObject
    // count goes through asValue().asInt(), so it must be a scalar value rather than an object or
    // array.
    return EmojiCategoryCountDTO(
        category = getElement("category", json)!!.let { it.asValue().asText() },
        count = getElement("count", json)!!.let { it.asValue().asInt() }
    )
}
