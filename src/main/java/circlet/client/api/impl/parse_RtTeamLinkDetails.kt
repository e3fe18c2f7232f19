/*
 * Wraps the required id text of a JSON object in RtTeamLinkDetails, without using the context.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtTeamLinkDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_RtTeamLinkDetails(reader: JsonElement, context: CallContext): RtTeamLinkDetails {
    val json = reader as JsonObject
    // A missing id throws at !! before construction.
    return RtTeamLinkDetails(
        id = getElement("id", json)!!.let { it.asValue().asText() }
    )
}
