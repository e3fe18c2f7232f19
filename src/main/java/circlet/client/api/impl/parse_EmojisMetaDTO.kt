/*
 * Parses EmojisMetaDTO from five required keys: a version text, two arrays of nested objects that
 * the registry deserializes, a list of int lists, and a list of short-name texts.
 */
package circlet.client.api.impl

import circlet.client.api.EmojiCategoryCountDTO
import circlet.client.api.EmojiVariationDTO
import circlet.client.api.EmojisMetaDTO
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_EmojisMetaDTO(reader: JsonElement, context: CallContext): EmojisMetaDTO {
    val json = reader as JsonObject
    // variationSets must be an array of arrays. Each outer element is cast to JsonArray and its
    // items are read as Int, so [[1,2],[3]] becomes listOf(listOf(1,2), listOf(3)). An inner
    // element that is not an array throws. Both outer and inner order are kept.
    return EmojisMetaDTO(
        version = getElement("version", json)!!.let { it.asValue().asText() },
        emojiCategoryCount = getElement("emojiCategoryCount", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<EmojiCategoryCountDTO>(it.asObject(), context, "EmojiCategoryCountDTO")!! } },
        emojiVariationSet = getElement("emojiVariationSet", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<EmojiVariationDTO>(it.asObject(), context, "EmojiVariationDTO")!! } },
        variationSets = getElement("variationSets", json)!!.let { (it as JsonArray).elements().map { (it as JsonArray).elements().map { it.asValue().asInt() } } },
        variationShortNames = getElement("variationShortNames", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } }
    )
}
