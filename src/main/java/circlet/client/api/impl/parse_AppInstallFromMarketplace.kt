/*
 * Reads an AppInstallFromMarketplace: the required appId text and an optional version.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppInstallFromMarketplace
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_AppInstallFromMarketplace(reader: JsonElement, context: CallContext): AppInstallFromMarketplace {
    val json = reader as JsonObject
    // Without a version key the field is null; a missing appId throws a NullPointerException via
    // !!.
    return AppInstallFromMarketplace(
        appId = getElement("appId", json)!!.let { it.asValue().asText() },
        version = getElement("version", json)?.let { it.asValue().asText() }
    )
}
