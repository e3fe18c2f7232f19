/*
 * Builds a FileContent from a JSON object: two enums read by constant name, the required code
 * lines, and three optional lists of widgets, folds and scope ranges.
 */
package circlet.client.api.impl

import circlet.client.api.CodeFold
import circlet.client.api.CodeLine
import circlet.client.api.CodeMDWidget
import circlet.client.api.CodeScopeRange
import circlet.client.api.FileContent
import circlet.client.api.GitFileType
import circlet.client.api.LineEnding
import circlet.platform.api.CallContext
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

suspend fun parseFileContent(reader: JsonElement, context: CallContext): FileContent {
    val json = reader as JsonObject
    // fileType and lines are required. lineEnding, mdWidgets, folds and scopeRanges stay null when
    // absent, while a present empty array gives an empty list, so callers can tell the two apart.
    // enumValueOf throws IllegalArgumentException for a name that matches no constant exactly.
    return FileContent(
        fileType = getElement("fileType", json)!!.let { enumValueOf<GitFileType>(it.asValue().asText2()) },
        lineEnding = getElement("lineEnding", json)?.let { enumValueOf<LineEnding>(it.asValue().asText2()) },
        lines = getElement("lines", json)!!.let { (it as JsonArray).elements().map { parse_CodeLine(it) } },
        mdWidgets = getElement("mdWidgets", json)?.let { (it as JsonArray).elements().map { parseCodeMDWidget(it, context) } },
        folds = getElement("folds", json)?.let { (it as JsonArray).elements().map { parseCodeFold(it, context) } },
        scopeRanges = getElement("scopeRanges", json)?.let { (it as JsonArray).elements().map { parseCodeScopeRange(it, context) } }
    )
}
