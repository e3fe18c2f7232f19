/*
 * Builds UnfurlDetailsCodeSnippet from a required anchor, deserialized by the registry as
 * CodeSnippetAnchor, and a required array of lines, each parsed by parse_CodeLine without the call
 * context.
 */
package circlet.client.api.impl

import circlet.client.api.CodeLine
import circlet.client.api.code.CodeSnippetAnchor
import circlet.client.api.code.UnfurlDetailsCodeSnippet
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_UnfurlDetailsCodeSnippet(reader: JsonElement, context: CallContext): UnfurlDetailsCodeSnippet {
    val json = reader as JsonObject
    // Lines keep array order. An empty array gives an empty list of lines, and a non-array value
    // fails the JsonArray cast.
    return UnfurlDetailsCodeSnippet(
        anchor = getElement("anchor", json)!!.let { context.registry.deserialize<CodeSnippetAnchor>(it.asObject(), context, "CodeSnippetAnchor")!! },
        lines = getElement("lines", json)!!.let { (it as JsonArray).elements().map { parse_CodeLine(it) } }
    )
}
