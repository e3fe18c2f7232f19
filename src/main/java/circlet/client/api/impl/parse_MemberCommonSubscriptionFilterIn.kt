/*
 * Builds a MemberCommonSubscriptionFilterIn from a JSON object. Teams and locations arrive as
 * plain strings, and members are converted one by one by parseProfileIdentifier, so nothing here
 * goes through the registry.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.subscriptions.MemberCommonSubscriptionFilterIn
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_MemberCommonSubscriptionFilterIn(reader: JsonElement, context: CallContext): MemberCommonSubscriptionFilterIn {
    val json = reader as JsonObject
    // Teams and locations must be present, though they may be empty. An absent members array
    // leaves members null, not empty.
    return MemberCommonSubscriptionFilterIn(
        teams = getElement("teams", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        locations = getElement("locations", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        members = getElement("members", json)?.let { (it as JsonArray).elements().map { parseProfileIdentifier(it) } }
    )
}
