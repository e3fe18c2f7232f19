package circlet.client.api.impl

import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.apps.ConfigurePermissionsAction
import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

/**
 * Reads a ConfigurePermissionsAction with both keys required. "app" is resolved as an ES_App
 * reference, and "context" is deserialized as a PermissionContextIdentifier. Inside the
 * constructor call, the named argument context = is the action's field, while context.registry
 * still means the CallContext parameter.
 */
suspend fun parse_ConfigurePermissionsAction(reader: JsonElement, context: CallContext): ConfigurePermissionsAction {
    val json = reader as JsonObject
    return ConfigurePermissionsAction(
        app = getElement("app", json)!!.let { context.registry.deserializeRef<ES_App>(it, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!! },
        context = getElement("context", json)!!.let { context.registry.deserialize<PermissionContextIdentifier>(it.asObject(), context, "PermissionContextIdentifier")!! }
    )
}
