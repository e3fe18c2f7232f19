/*
 * Writes a MarketplaceAppMetadata into a JSON object. The two strings and the connection status
 * are always written; the uninstallation status and start time are written only when set.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppConnectionStatus
import circlet.client.api.apps.AppUninstallationStatus
import circlet.client.api.apps.MarketplaceAppMetadata
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toEpochMillis

fun serializeMarketplaceAppMetadata(value: MarketplaceAppMetadata, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("marketplaceAppId", value.marketplaceAppId)
    context.putString("lastSentServerUrl", value.lastSentServerUrl)
    // Enum values go out as their constant name, so renaming a constant changes the JSON.
    context.putString("connectionStatus", value.connectionStatus.name)
    val uninstallationStatus = value.uninstallationStatus
    if (uninstallationStatus != null) {
        context.putString("uninstallationStatus", uninstallationStatus.name)
    }
    val uninstallationStartedAt = value.uninstallationStartedAt
    if (uninstallationStartedAt != null) {
        // The start time is written as the Long that toEpochMillis returns. A null start time
        // leaves the key out entirely rather than writing null.
        context.putLong("uninstallationStartedAt", uninstallationStartedAt.toEpochMillis())
    }
}
