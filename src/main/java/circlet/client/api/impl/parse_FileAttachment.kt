/*
 * Reads a FileAttachment from a JSON object with required text id and filename and a required
 * sizeBytes read as a Long.
 */
package circlet.client.api.impl

import circlet.client.api.FileAttachment
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asLong
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_FileAttachment(reader: JsonElement, context: CallContext): FileAttachment {
    val json = reader as JsonObject
    // All three keys must be present. Reading sizeBytes as a Long lets it hold values beyond the
    // Int range.
    return FileAttachment(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        sizeBytes = getElement("sizeBytes", json)!!.let { it.asValue().asLong() },
        filename = getElement("filename", json)!!.let { it.asValue().asText() }
    )
}
