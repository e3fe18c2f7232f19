/*
 * Reads a CodeMDWidget's text and its start and end line numbers from a JSON object, all three
 * required.
 */
package circlet.client.api.impl

import circlet.client.api.CodeMDWidget
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parseCodeMDWidget(reader: JsonElement, context: CallContext): CodeMDWidget {
    val json = reader as JsonObject
    // A missing key throws NullPointerException through !! before the widget is built.
    return CodeMDWidget(
        text = getElement("text", json)!!.asValue().asText2(),
        startLine = getElement("startLine", json)!!.asValue().asInt(),
        endLine = getElement("endLine", json)!!.asValue().asInt()
    )
}
