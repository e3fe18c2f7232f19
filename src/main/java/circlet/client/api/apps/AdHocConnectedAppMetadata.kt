/*
 * Serializable metadata for an ad hoc connected app: the last server URL sent, the connection
 * status, the uninstallation status and when uninstallation started, each of which may be null.
 */
package circlet.client.api.apps

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class AdHocConnectedAppMetadata(
    val lastSentServerUrl: String?,
    val connectionStatus: AppConnectionStatus?,
    val uninstallationStatus: AppUninstallationStatus?,
    val uninstallationStartedAt: KotlinXDateTime?
) : ApplicationMetadata
