/*
 * Turns a JSON object into DTO_ServiceRights. The application reference goes through the
 * registry's reference deserializer, while the authorized and requested rights go straight to
 * their own parse functions. Only authorized may be absent. A missing applicationRef or requested
 * makes the !! throw NullPointerException.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.DTO_Rights
import circlet.client.api.DTO_ServiceAuthorizedRights
import circlet.client.api.DTO_ServiceRights
import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_DTO_ServiceRights(reader: JsonElement, context: CallContext): DTO_ServiceRights {
    // A non-object input fails here with ClassCastException before any field is read.
    val json = reader as JsonObject
    return DTO_ServiceRights(
        applicationRef = getElement("applicationRef", json)!!.let { context.registry.deserializeRef<ES_App>(it, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!! },
        authorized = getElement("authorized", json)?.let { parse_DTO_ServiceAuthorizedRights(it, context) },
        requested = getElement("requested", json)!!.let { parse_DTO_Rights(it, context) }
    )
}
