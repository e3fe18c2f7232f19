/*
 * Builds MdTextDocumentContent from a JSON object whose only field is a required text string.
 */
package circlet.client.api.impl

import circlet.client.api.MdTextDocumentContent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

// Reads what serializeMdTextDocumentContent writes.
suspend fun parse_MdTextDocumentContent(reader: JsonElement, context: CallContext): MdTextDocumentContent {
    val json = reader as JsonObject
    // An absent text key throws at the !! rather than yielding empty content.
    return MdTextDocumentContent(
        text = getElement("text", json)!!.let { it.asValue().asText() }
    )
}
