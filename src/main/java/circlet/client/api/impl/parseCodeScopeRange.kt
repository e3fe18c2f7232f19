/*
 * Reads a CodeScopeRange, made of required startLine and endLine integers and an optional depth.
 */
package circlet.client.api.impl

import circlet.client.api.CodeScopeRange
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

suspend fun parseCodeScopeRange(reader: JsonElement, context: CallContext): CodeScopeRange {
    val json = reader as JsonObject
    // depth stays null when absent instead of becoming zero, so a missing depth and a depth of 0
    // remain distinct.
    return CodeScopeRange(
        startLine = getElement("startLine", json)!!.asValue().asInt(),
        endLine = getElement("endLine", json)!!.asValue().asInt(),
        depth = getElement("depth", json)?.let { it.asValue().asInt() }
    )
}
