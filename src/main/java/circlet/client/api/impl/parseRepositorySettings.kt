/*
 * Builds RepositorySettings from a JSON object holding a required "json" text field and two
 * required arrays of refs: users point to member profiles and applications point to apps.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.RepositorySettings
import circlet.client.api.TD_MemberProfile
import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parseRepositorySettings(reader: JsonElement, context: CallContext): RepositorySettings {
    val json = reader as JsonObject
    // The "json" field stays a raw string and is not parsed here. Each array item goes through
    // deserializeRef with a lambda that has the registry read the item as a TD_MemberProfile or an
    // ES_App object. Both lists keep array order, and a null ref or a missing field throws.
    return RepositorySettings(
        json = getElement("json", json)!!.asValue().asText2(),
        users = getElement("users", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! } },
        applications = getElement("applications", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<ES_App>(it, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!! } }
    )
}
