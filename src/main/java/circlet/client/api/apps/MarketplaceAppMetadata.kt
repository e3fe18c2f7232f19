/*
 * Records per-app marketplace metadata as an ApiSerializable ApplicationMetadata value. Either
 * uninstallation field may be null.
 */
package circlet.client.api.apps

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MarketplaceAppMetadata(
    val marketplaceAppId: String,
    val lastSentServerUrl: String,
    val connectionStatus: AppConnectionStatus,
    val uninstallationStatus: AppUninstallationStatus?,
    val uninstallationStartedAt: KotlinXDateTime?
) : ApplicationMetadata
