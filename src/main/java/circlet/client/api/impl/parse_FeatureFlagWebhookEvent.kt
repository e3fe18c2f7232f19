/*
 * Reads a FeatureFlagWebhookEvent from a JSON object. meta goes to the registry as a KMetaMod, and
 * firstFlag and secondFlag are each rebuilt as a KMod of two optional booleans. The four team and
 * member arrays are mapped element by element through deserializeRef. Only meta and name are
 * required.
 */
package circlet.client.api.impl

import circlet.client.api.KMetaMod
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.subscriptions.FeatureFlagWebhookEvent
import circlet.platform.api.CallContext
import circlet.platform.api.KMod
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_FeatureFlagWebhookEvent(reader: JsonElement, context: CallContext): FeatureFlagWebhookEvent {
    val json = reader as JsonObject
    // For a flag object holding only old set to false, the KMod receives old = false and new =
    // null; a missing flag key leaves the field itself null. The teams, excludedTeams, members and
    // excludedMembers lists are null when their key is absent and empty when the array is empty,
    // so the two cases stay distinct. Each element's lambda reads a full TD_Team or
    // TD_MemberProfile object.
    return FeatureFlagWebhookEvent(
        meta = getElement("meta", json)!!.let { context.registry.deserialize<KMetaMod>(it.asObject(), context, "KMetaMod")!! },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        version = getElement("version", json)?.let { it.asValue().asInt() },
        firstFlag = getElement("firstFlag", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asBoolean() }, getElement("new", m)?.let { it.asValue().asBoolean() }) } },
        secondFlag = getElement("secondFlag", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asBoolean() }, getElement("new", m)?.let { it.asValue().asBoolean() }) } },
        teams = getElement("teams", json)?.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_Team>(it, context) { el, c -> c.registry.deserialize<TD_Team>(el.asObject(), c, "TD_Team")!! }!! } },
        excludedTeams = getElement("excludedTeams", json)?.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_Team>(it, context) { el, c -> c.registry.deserialize<TD_Team>(el.asObject(), c, "TD_Team")!! }!! } },
        members = getElement("members", json)?.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! } },
        excludedMembers = getElement("excludedMembers", json)?.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! } }
    )
}
