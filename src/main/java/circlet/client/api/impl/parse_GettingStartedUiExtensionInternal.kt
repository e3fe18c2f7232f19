/*
 * Builds a GettingStartedUiExtensionInternal from a JSON object. The app is resolved through the
 * registry's reference lookup, and both context lists are deserialized through the registry under
 * the PermissionContextApi name. Only openInNewTab may be left out; every other key is required.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionContextApi
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.GettingStartedUiExtensionInternal
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_GettingStartedUiExtensionInternal(reader: JsonElement, context: CallContext): GettingStartedUiExtensionInternal {
    val json = reader as JsonObject
    // The app element goes to deserializeRef with a lambda that deserializes an inline object as
    // ES_App. contexts and disabledContexts must be JSON arrays of objects, and an empty array
    // gives an empty list. Arguments are read in the order written, so the first missing or
    // malformed field throws and the later ones are never read.
    return GettingStartedUiExtensionInternal(
        app = getElement("app", json)!!.let { context.registry.deserializeRef<ES_App>(it, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!! },
        contexts = getElement("contexts", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<PermissionContextApi>(it.asObject(), context, "PermissionContextApi")!! } },
        disabledContexts = getElement("disabledContexts", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<PermissionContextApi>(it.asObject(), context, "PermissionContextApi")!! } },
        gettingStartedUrl = getElement("gettingStartedUrl", json)!!.let { it.asValue().asText() },
        gettingStartedTitle = getElement("gettingStartedTitle", json)!!.let { it.asValue().asText() },
        openInNewTab = getElement("openInNewTab", json)?.let { it.asValue().asBoolean() }
    )
}
