/*
 * Builds MarketplaceAppMetadata from a JSON object. The app id, the last sent server URL and the
 * connection status are required. The uninstallation status and its start time are optional and
 * are read independently, so either can be present without the other.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppConnectionStatus
import circlet.client.api.apps.AppUninstallationStatus
import circlet.client.api.apps.MarketplaceAppMetadata
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

suspend fun parse_MarketplaceAppMetadata(reader: JsonElement, context: CallContext): MarketplaceAppMetadata {
    val json = reader as JsonObject
    // Both status fields go through valueOf, so their text must equal a constant name of
    // AppConnectionStatus or AppUninstallationStatus. uninstallationStartedAt is read with asLong
    // on the element and then passed to toKotlinXDateTime.
    return MarketplaceAppMetadata(
        marketplaceAppId = getElement("marketplaceAppId", json)!!.let { it.asValue().asText() },
        lastSentServerUrl = getElement("lastSentServerUrl", json)!!.let { it.asValue().asText() },
        connectionStatus = getElement("connectionStatus", json)!!.let { AppConnectionStatus.valueOf(it.asValue().asText()) },
        uninstallationStatus = getElement("uninstallationStatus", json)?.let { AppUninstallationStatus.valueOf(it.asValue().asText()) },
        uninstallationStartedAt = getElement("uninstallationStartedAt", json)?.let { it.asLong().toKotlinXDateTime() }
    )
}
