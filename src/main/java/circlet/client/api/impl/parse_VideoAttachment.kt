/*
 * Reads a video attachment's metadata from a JSON object.
 */
package circlet.client.api.impl

import circlet.client.api.VideoAttachment
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_VideoAttachment(reader: JsonElement, context: CallContext): VideoAttachment {
    val json = reader as JsonObject
    // id and sizeBytes are required and throw when missing; name, width, height and previewBytes
    // become null when absent, and previewBytes is kept as the text it arrives as.
    return VideoAttachment(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)?.let { it.asValue().asText() },
        width = getElement("width", json)?.let { it.asValue().asInt() },
        height = getElement("height", json)?.let { it.asValue().asInt() },
        sizeBytes = getElement("sizeBytes", json)!!.let { it.asValue().asLong() },
        previewBytes = getElement("previewBytes", json)?.let { it.asValue().asText() }
    )
}
