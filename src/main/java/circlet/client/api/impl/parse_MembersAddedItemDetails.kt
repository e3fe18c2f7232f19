/*
 * Builds MembersAddedItemDetails from a JSON object that pairs principals, deserialized through
 * the registry as CPrincipal, with a separate list of display name strings.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.MembersAddedItemDetails
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_MembersAddedItemDetails(reader: JsonElement, context: CallContext): MembersAddedItemDetails {
    val json = reader as JsonObject
    // The two arrays are read separately and nothing checks or aligns their lengths. Both keys are
    // required, and either may be an empty array.
    return MembersAddedItemDetails(
        principals = getElement("principals", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! } },
        othersDisplayNames = getElement("othersDisplayNames", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } }
    )
}
