/*
 * Builds a CodeLine from a required "text" and "indent", an optional "lineNumber", and an optional
 * "syntax" array whose items each go to parse_SyntaxMarkup in order. It takes no CallContext.
 */
package circlet.client.api.impl

import circlet.client.api.CodeLine
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

// Reads what writeCodeLine writes; the syntax markups are plain nested objects.
suspend fun parse_CodeLine(reader: JsonElement): CodeLine {
    val json = reader as JsonObject
    return CodeLine(
        text = getElement("text", json)!!.asValue().asText2(),
        lineNumber = getElement("lineNumber", json)?.let { it.asValue().asInt() },
        indent = getElement("indent", json)!!.asValue().asInt(),
        syntax = getElement("syntax", json)?.let { (it as JsonArray).elements().map { parse_SyntaxMarkup(it) } }
    )
}
