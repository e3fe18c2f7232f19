/*
 * Turns a JSON object into ApplicationHitDetails: a required reference to an ES_App, optional
 * text, and two required booleans for primary and archived state.
 */
package circlet.client.api.impl

import circlet.client.api.ApplicationHitDetails
import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ApplicationHitDetails(reader: JsonElement, context: CallContext): ApplicationHitDetails {
    val json = reader as JsonObject
    // The app reference goes through registry.deserializeRef with a lambda that deserializes the
    // element as an "ES_App" object. A null from either step throws via !!.
    return ApplicationHitDetails(
        ref = getElement("ref", json)!!.let { context.registry.deserializeRef<ES_App>(it, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!! },
        text = getElement("text", json)?.let { it.asValue().asText() },
        isPrimary = getElement("isPrimary", json)!!.let { it.asValue().asBoolean() },
        isArchived = getElement("isArchived", json)!!.let { it.asValue().asBoolean() }
    )
}
