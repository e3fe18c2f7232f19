/*
 * Reads a CodeSnippetAnchor. The required "projectKey" element goes to parse_ProjectKey,
 * "revision", "path" and "text" are required text, and "startLine" and "endLine" are optional
 * ints.
 */
package circlet.client.api.impl

import circlet.client.api.code.CodeSnippetAnchor
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

// Reads what serializeCodeSnippetAnchor writes.
suspend fun parse_CodeSnippetAnchor(reader: JsonElement, context: CallContext): CodeSnippetAnchor {
    val json = reader as JsonObject
    // No check ties startLine to endLine, so either one may be null on its own and the pair is
    // kept as sent.
    return CodeSnippetAnchor(
        projectKey = getElement("projectKey", json)!!.let { parse_ProjectKey(it) },
        revision = getElement("revision", json)!!.let { it.asValue().asText() },
        path = getElement("path", json)!!.let { it.asValue().asText() },
        text = getElement("text", json)!!.let { it.asValue().asText() },
        startLine = getElement("startLine", json)?.let { it.asValue().asInt() },
        endLine = getElement("endLine", json)?.let { it.asValue().asInt() }
    )
}
