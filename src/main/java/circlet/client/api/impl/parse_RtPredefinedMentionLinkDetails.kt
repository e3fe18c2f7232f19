/*
 * Wraps the required value text of a JSON object in RtPredefinedMentionLinkDetails; the context
 * parameter is not used.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtPredefinedMentionLinkDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_RtPredefinedMentionLinkDetails(reader: JsonElement, context: CallContext): RtPredefinedMentionLinkDetails {
    val json = reader as JsonObject
    // A missing value key throws at !!; empty text is passed through unchanged.
    return RtPredefinedMentionLinkDetails(
        value = getElement("value", json)!!.let { it.asValue().asText() }
    )
}
