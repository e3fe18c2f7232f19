/*
 * Reads the internal form of an application's homepage UI extension: a required app reference, two
 * required lists of permission contexts and an optional iframe URL. Every list element must be a
 * JSON object, which the registry deserializes as "PermissionContextApi".
 */
package circlet.client.api.impl

import circlet.client.api.PermissionContextApi
import circlet.client.api.apps.ApplicationHomepageUiExtensionInternal
import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ApplicationHomepageUiExtensionInternal(reader: JsonElement, context: CallContext): ApplicationHomepageUiExtensionInternal {
    val json = reader as JsonObject
    // Both lists are required arrays and keep their source order. An empty array gives an empty
    // list, while a null from the registry for any element throws.
    return ApplicationHomepageUiExtensionInternal(
        app = getElement("app", json)!!.let { context.registry.deserializeRef<ES_App>(it, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!! },
        contexts = getElement("contexts", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<PermissionContextApi>(it.asObject(), context, "PermissionContextApi")!! } },
        disabledContexts = getElement("disabledContexts", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<PermissionContextApi>(it.asObject(), context, "PermissionContextApi")!! } },
        iframeUrl = getElement("iframeUrl", json)?.let { it.asValue().asText() }
    )
}
