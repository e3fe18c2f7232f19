/*
 * Reads ImageAttachmentVariantsMeta from a JSON object holding an id, an optional name and integer
 * pixel sizes.
 */
package circlet.client.api.impl

import circlet.client.api.ImageAttachmentVariantsMeta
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

suspend fun parseImageAttachmentVariantsMeta(reader: JsonElement, context: CallContext): ImageAttachmentVariantsMeta {
    val json = reader as JsonObject
    // id, width and height are required, while an absent name stays null. width and height are
    // read with asInt, so the JSON values must be numbers that fit an Int.
    return ImageAttachmentVariantsMeta(
        id = getElement("id", json)!!.asValue().asText2(),
        name = getElement("name", json)?.let { it.asValue().asText2() },
        width = getElement("width", json)!!.asValue().asInt(),
        height = getElement("height", json)!!.asValue().asInt()
    )
}
