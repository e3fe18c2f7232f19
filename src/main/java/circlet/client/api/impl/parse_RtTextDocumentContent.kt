/*
 * Wraps a rich-text document: the required document object is deserialized through the context
 * registry as an RtDocument and placed in RtTextDocumentContent.
 */
package circlet.client.api.impl

import circlet.client.api.RtTextDocumentContent
import circlet.client.api.richText.RtDocument
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_RtTextDocumentContent(reader: JsonElement, context: CallContext): RtTextDocumentContent {
    val json = reader as JsonObject
    // A non-object document value, or a null registry result, throws.
    return RtTextDocumentContent(
        document = getElement("document", json)!!.let { context.registry.deserialize<RtDocument>(it.asObject(), context, "RtDocument")!! }
    )
}
