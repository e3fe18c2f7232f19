/*
 * Wraps a required docContent object, deserialized by the registry as TextDocumentContent, in a
 * TextDocumentBodyCreateTypedIn.
 */
package circlet.client.api.impl

import circlet.client.api.TextDocumentBodyCreateTypedIn
import circlet.client.api.TextDocumentContent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_TextDocumentBodyCreateTypedIn(reader: JsonElement, context: CallContext): TextDocumentBodyCreateTypedIn {
    // docContent must be a JSON object; a missing key or a null registry result throws
    // NullPointerException.
    val json = reader as JsonObject
    return TextDocumentBodyCreateTypedIn(
        docContent = getElement("docContent", json)!!.let { context.registry.deserialize<TextDocumentContent>(it.asObject(), context, "TextDocumentContent")!! }
    )
}
