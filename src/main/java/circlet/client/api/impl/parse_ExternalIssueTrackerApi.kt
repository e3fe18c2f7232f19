/*
 * Reads the nested MpAppCapabilityApi.ExternalIssueTrackerApi from a JSON object with a required
 * text issueTrackerId and a required boolean enabled.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MpAppCapabilityApi
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ExternalIssueTrackerApi(reader: JsonElement, context: CallContext): MpAppCapabilityApi.ExternalIssueTrackerApi {
    val json = reader as JsonObject
    // enabled is read with asBoolean, not asText. Both keys fail at !! when missing.
    return MpAppCapabilityApi.ExternalIssueTrackerApi(
        issueTrackerId = getElement("issueTrackerId", json)!!.let { it.asValue().asText() },
        enabled = getElement("enabled", json)!!.let { it.asValue().asBoolean() }
    )
}
