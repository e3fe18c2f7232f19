/*
 * Reads the two required text fields of a draft-editor added item, draftId and draftText, from a
 * JSON object into M2DraftEditorAddedItemContent. A missing key throws through !!.
 */
package circlet.client.api.impl

import circlet.client.api.M2DraftEditorAddedItemContent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_M2DraftEditorAddedItemContent(reader: JsonElement, context: CallContext): M2DraftEditorAddedItemContent {
    val json = reader as JsonObject
    return M2DraftEditorAddedItemContent(
        draftId = getElement("draftId", json)!!.let { it.asValue().asText() },
        draftText = getElement("draftText", json)!!.let { it.asValue().asText() }
    )
}
