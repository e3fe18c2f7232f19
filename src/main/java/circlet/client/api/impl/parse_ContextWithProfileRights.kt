package circlet.client.api.impl

import circlet.client.api.ContextWithProfileRights
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

/**
 * Reads a required context through the registry as PermissionContextIdentifier and a required
 * profile through parseProfileIdentifier. It also reads "rights", a required array whose items are
 * each read as text. An empty array gives an empty list, and a non-array value fails the JsonArray
 * cast.
 */
suspend fun parse_ContextWithProfileRights(reader: JsonElement, context: CallContext): ContextWithProfileRights {
    val json = reader as JsonObject
    return ContextWithProfileRights(
        context = getElement("context", json)!!.let { context.registry.deserialize<PermissionContextIdentifier>(it.asObject(), context, "PermissionContextIdentifier")!! },
        profile = getElement("profile", json)!!.let { parseProfileIdentifier(it) },
        rights = getElement("rights", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } }
    )
}
