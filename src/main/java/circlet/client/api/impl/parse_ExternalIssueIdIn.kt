/*
 * Reads an ExternalIssueIdIn from a JSON object with required text keys prefix and id.
 */
package circlet.client.api.impl

import circlet.client.api.ExternalIssueIdIn
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ExternalIssueIdIn(reader: JsonElement, context: CallContext): ExternalIssueIdIn {
    val json = reader as JsonObject
    // Same shape as parse_ExternalIssueIdOut. A missing key throws at !!.
    return ExternalIssueIdIn(
        prefix = getElement("prefix", json)!!.let { it.asValue().asText() },
        id = getElement("id", json)!!.let { it.asValue().asText() }
    )
}
