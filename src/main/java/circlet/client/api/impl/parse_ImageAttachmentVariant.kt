/*
 * Builds an ImageAttachmentVariant with a required id, width and height and an optional name.
 */
package circlet.client.api.impl

import circlet.client.api.ImageAttachmentVariant
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ImageAttachmentVariant(reader: JsonElement, context: CallContext): ImageAttachmentVariant {
    val json = reader as JsonObject
    // width and height are read as ints with no range check here, so zero or negative values pass
    // through unchanged.
    return ImageAttachmentVariant(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)?.let { it.asValue().asText() },
        width = getElement("width", json)!!.let { it.asValue().asInt() },
        height = getElement("height", json)!!.let { it.asValue().asInt() }
    )
}
