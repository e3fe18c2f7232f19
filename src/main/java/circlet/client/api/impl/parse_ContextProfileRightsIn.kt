package circlet.client.api.impl

import circlet.client.api.ContextProfileRightsIn
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

/**
 * Reads a required permission context and a required profile from a JSON object. The context goes
 * through the registry as PermissionContextIdentifier, while the profile is parsed directly by
 * parseProfileIdentifier.
 */
suspend fun parse_ContextProfileRightsIn(reader: JsonElement, context: CallContext): ContextProfileRightsIn {
    val json = reader as JsonObject
    return ContextProfileRightsIn(
        context = getElement("context", json)!!.let { context.registry.deserialize<PermissionContextIdentifier>(it.asObject(), context, "PermissionContextIdentifier")!! },
        profile = getElement("profile", json)!!.let { parseProfileIdentifier(it) }
    )
}
