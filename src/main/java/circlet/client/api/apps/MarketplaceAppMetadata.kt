package circlet.client.api.apps

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * Implements ApplicationMetadata; uninstallation status and start time are both null until an
 * uninstall begins.
 */
@ApiSerializable
data class MarketplaceAppMetadata(
    override val marketplaceAppId: String,
    override val lastSentServerUrl: String,
    override val connectionStatus: AppConnectionStatus,
    override val uninstallationStatus: AppUninstallationStatus?,
    override val uninstallationStartedAt: KotlinXDateTime?
) : ApplicationMetadata
