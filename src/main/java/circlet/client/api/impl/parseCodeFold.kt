/*
 * Reads a CodeFold, made of its start and end lines, the folded text, and its syntax markup, where
 * each foldedSyntax entry is passed to parse_SyntaxMarkup.
 */
package circlet.client.api.impl

import circlet.client.api.CodeFold
import circlet.platform.api.CallContext
import runtime.code.SyntaxMarkup
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parseCodeFold(reader: JsonElement, context: CallContext): CodeFold {
    val json = reader as JsonObject
    // Every key is required, and foldedSyntax keeps the array's order, one SyntaxMarkup per
    // element.
    return CodeFold(
        startLine = getElement("startLine", json)!!.asValue().asInt(),
        endLine = getElement("endLine", json)!!.asValue().asInt(),
        foldedText = getElement("foldedText", json)!!.asValue().asText2(),
        foldedSyntax = getElement("foldedSyntax", json)!!.let { (it as JsonArray).elements().map { parse_SyntaxMarkup(it) } }
    )
}
