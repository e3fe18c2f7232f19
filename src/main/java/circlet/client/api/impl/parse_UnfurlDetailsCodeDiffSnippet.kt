/*
 * Parses UnfurlDetailsCodeDiffSnippet. The header message and its attachments go through the
 * registry as MCMessage and AttachmentInfo. Each diff line is parsed directly by
 * parse_InlineDiffLine without the call context, and the selection and branch fields are read as
 * plain values.
 */
package circlet.client.api.impl

import circlet.client.api.AttachmentInfo
import circlet.client.api.code.UnfurlDetailsCodeDiffSnippet
import circlet.client.api.mc.MCMessage
import circlet.platform.api.CallContext
import runtime.code.InlineDiffLine
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_UnfurlDetailsCodeDiffSnippet(reader: JsonElement, context: CallContext): UnfurlDetailsCodeDiffSnippet {
    val json = reader as JsonObject
    // selectedLineIndex and selectedLinesCount are read as ints with no check against the size of
    // lines; for example, index 5 with count 3 is accepted even when lines holds two entries. Both
    // list fields are required arrays, and sourceBranch and targetBranch become null when absent.
    return UnfurlDetailsCodeDiffSnippet(
        header = getElement("header", json)!!.let { context.registry.deserialize<MCMessage>(it.asObject(), context, "MCMessage")!! },
        headerAttachments = getElement("headerAttachments", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<AttachmentInfo>(it.asObject(), context, "AttachmentInfo")!! } },
        lines = getElement("lines", json)!!.let { (it as JsonArray).elements().map { parse_InlineDiffLine(it) } },
        selectedLineIndex = getElement("selectedLineIndex", json)!!.let { it.asValue().asInt() },
        selectedLinesCount = getElement("selectedLinesCount", json)!!.let { it.asValue().asInt() },
        sourceBranch = getElement("sourceBranch", json)?.let { it.asValue().asText() },
        targetBranch = getElement("targetBranch", json)?.let { it.asValue().asText() }
    )
}
