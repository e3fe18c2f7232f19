/*
 * Reads a document together with its body. The id, archived flag, arenaId and DocumentBodyInfo are
 * required, and the DocumentHttpBody under "body" is optional.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentHttpBody
import circlet.client.api.DocumentId
import circlet.client.api.DocumentWithBody
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_DocumentWithBody(reader: JsonElement, context: CallContext): DocumentWithBody {
    val json = reader as JsonObject
    // The registry deserializes both body objects under their type names, and neither may come
    // back null. When the "body" key is absent, body is null but documentBody is still required.
    return DocumentWithBody(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        documentBody = getElement("documentBody", json)!!.let { context.registry.deserialize<DocumentBodyInfo>(it.asObject(), context, "DocumentBodyInfo")!! },
        body = getElement("body", json)?.let { context.registry.deserialize<DocumentHttpBody>(it.asObject(), context, "DocumentHttpBody")!! },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
