/*
 * Builds a DocumentUserMeta from two required text values.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentMode
import circlet.client.api.DocumentUserMeta
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

// Reads what serializeDocumentUserMeta writes: the member id as text and the mode's name.
suspend fun parse_DocumentUserMeta(reader: JsonElement, context: CallContext): DocumentUserMeta {
    val json = reader as JsonObject
    // DocumentMode.valueOf matches the text against the enum constant names exactly, so a name
    // with other casing or an unknown name throws IllegalArgumentException.
    return DocumentUserMeta(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        mode = getElement("mode", json)!!.let { DocumentMode.valueOf(it.asValue().asText()) }
    )
}
