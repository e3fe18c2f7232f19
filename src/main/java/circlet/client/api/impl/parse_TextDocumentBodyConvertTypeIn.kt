/*
 * Reads a required type string into TextDocumentBodyConvertTypeIn through
 * DraftDocumentType.valueOf.
 */
package circlet.client.api.impl

import circlet.client.api.DraftDocumentType
import circlet.client.api.TextDocumentBodyConvertTypeIn
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_TextDocumentBodyConvertTypeIn(reader: JsonElement, context: CallContext): TextDocumentBodyConvertTypeIn {
    val json = reader as JsonObject
    // An unknown or differently cased name throws IllegalArgumentException, and a missing type
    // throws NullPointerException.
    return TextDocumentBodyConvertTypeIn(
        type = getElement("type", json)!!.let { DraftDocumentType.valueOf(it.asValue().asText()) }
    )
}
