/*
 * Reads AppSettings. The server version, the routing settings and the frontend extension array are
 * required; version info, two flags, two texts, features and ApiFlags are optional. Routing goes
 * straight to parse_RoutingSettings, while version info, extensions and ApiFlags go through the
 * context registry by type name.
 */
package circlet.client.api.impl

import circlet.client.api.AppSettings
import circlet.client.api.RoutingSettings
import circlet.common.extensions.FrontendExtensionDescriptor
import circlet.platform.api.CallContext
import circlet.platform.api.settings.ApiFlags
import circlet.platform.api.settings.VersionInfo
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_AppSettings(reader: JsonElement, context: CallContext): AppSettings {
    val json = reader as JsonObject
    // frontendExtensions is collected into an Array with toTypedArray, and features into a List of
    // strings. A missing optional key yields null, but a versionInfo or flags value that is
    // present and that the registry returns as null still throws.
    return AppSettings(
        serverVersion = getElement("serverVersion", json)!!.let { it.asValue().asText() },
        versionInfo = getElement("versionInfo", json)?.let { context.registry.deserialize<VersionInfo>(it.asObject(), context, "VersionInfo")!! },
        routing = getElement("routing", json)!!.let { parse_RoutingSettings(it) },
        frontendExtensions = getElement("frontendExtensions", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<FrontendExtensionDescriptor>(it.asObject(), context, "FrontendExtensionDescriptor")!! }.toTypedArray() },
        flagOne = getElement("flagOne", json)?.let { it.asValue().asBoolean() },
        flagTwo = getElement("flagTwo", json)?.let { it.asValue().asBoolean() },
        textOne = getElement("textOne", json)?.let { it.asValue().asText() },
        textTwo = getElement("textTwo", json)?.let { it.asValue().asText() },
        features = getElement("features", json)?.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        flags = getElement("flags", json)?.let { context.registry.deserialize<ApiFlags>(it.asObject(), context, "ApiFlags")!! }
    )
}
