/*
 * Builds RtProfileLinkDetails from two required text fields, id and userName, read directly from
 * the JSON object.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtProfileLinkDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_RtProfileLinkDetails(reader: JsonElement, context: CallContext): RtProfileLinkDetails {
    val json = reader as JsonObject
    // id is read first, so an object lacking both keys fails on id; the context is not used.
    return RtProfileLinkDetails(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        userName = getElement("userName", json)!!.let { it.asValue().asText() }
    )
}
