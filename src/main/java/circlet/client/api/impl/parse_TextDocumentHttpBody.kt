/*
 * Parses TextDocumentHttpBody from a required docContent object and a required attachments array,
 * both deserialized through the context's registry.
 */
package circlet.client.api.impl

import circlet.client.api.AttachmentInfo
import circlet.client.api.TextDocumentContent
import circlet.client.api.TextDocumentHttpBody
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_TextDocumentHttpBody(reader: JsonElement, context: CallContext): TextDocumentHttpBody {
    // Unlike in the record and document parsers, attachments is mandatory here: a missing array
    // throws, while [] gives an empty list. Each element must be an object the registry can
    // deserialize as AttachmentInfo.
    val json = reader as JsonObject
    return TextDocumentHttpBody(
        docContent = getElement("docContent", json)!!.let { context.registry.deserialize<TextDocumentContent>(it.asObject(), context, "TextDocumentContent")!! },
        attachments = getElement("attachments", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<AttachmentInfo>(it.asObject(), context, "AttachmentInfo")!! } }
    )
}
