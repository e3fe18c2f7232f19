/*
 * Builds an ImageAttachment from a JSON object. id, width and height are required, while name,
 * previewBytes and the variants list may be absent and then become null.
 */
package circlet.client.api.impl

import circlet.client.api.ImageAttachment
import circlet.client.api.ImageAttachmentVariant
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

suspend fun parse_ImageAttachment(reader: JsonElement, context: CallContext): ImageAttachment {
    val json = reader as JsonObject
    // previewBytes is kept as the text found in the JSON. Each variant is read by the registry
    // under "ImageAttachmentVariant". An absent "variants" key gives null, but an empty array
    // gives an empty list.
    return ImageAttachment(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)?.let { it.asValue().asText() },
        width = getElement("width", json)!!.let { it.asValue().asInt() },
        height = getElement("height", json)!!.let { it.asValue().asInt() },
        previewBytes = getElement("previewBytes", json)?.let { it.asValue().asText() },
        variants = getElement("variants", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<ImageAttachmentVariant>(it.asObject(), context, "ImageAttachmentVariant")!! } }
    )
}
