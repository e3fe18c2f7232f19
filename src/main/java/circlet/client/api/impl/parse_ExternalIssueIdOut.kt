/*
 * Reads an ExternalIssueIdOut from a JSON object with required text keys prefix and id.
 */
package circlet.client.api.impl

import circlet.client.api.ExternalIssueIdOut
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ExternalIssueIdOut(reader: JsonElement, context: CallContext): ExternalIssueIdOut {
    val json = reader as JsonObject
    // Reads the same keys the same way as parse_ExternalIssueIdIn, so the two accept identical
    // JSON.
    return ExternalIssueIdOut(
        prefix = getElement("prefix", json)!!.let { it.asValue().asText() },
        id = getElement("id", json)!!.let { it.asValue().asText() }
    )
}
