/*
 * Builds a CFMembershipIdentifier by deserializing the required membership object through the
 * registry as TeamMembershipIdentifier. A missing key or a null registry result throws at its `!!`
 * instead of returning an identifier.
 */
package circlet.client.api.impl

import circlet.client.api.TeamMembershipIdentifier
import circlet.client.api.fields.CFMembershipIdentifier
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_CFMembershipIdentifier(reader: JsonElement, context: CallContext): CFMembershipIdentifier {
    val json = reader as JsonObject
    return CFMembershipIdentifier(
        membership = getElement("membership", json)!!.let { context.registry.deserialize<TeamMembershipIdentifier>(it.asObject(), context, "TeamMembershipIdentifier")!! }
    )
}
