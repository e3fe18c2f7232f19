/*
 * Sealed result of a pre-install check for an app, so callers can handle every case exhaustively:
 * a parameter to review, an app already there, one installed silently, or a disabled marketplace.
 */
package circlet.planning

import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class EitPreInstallResult {
    /**
     * Carries one parameter's display text, its key and current value, and whether it is required.
     */
    @ApiSerializable
    class RequiresParameterReview(
        val title: String?,
        val appName: String,
        val hint: String?,
        val label: String,
        val url: String,
        val required: Boolean,
        val value: String,
        val key: String,
    ) : EitPreInstallResult()

    @ApiSerializable
    class AlreadyInstalled(val alreadyInstalledApp: Ref<ES_App>) : EitPreInstallResult()

    @ApiSerializable
    class InstalledSilently(val installedApp: Ref<ES_App>) : EitPreInstallResult()

    /**
     * Kept as a singleton because this outcome carries no data.
     */
    @ApiSerializable
    object MarketplaceDisabled : EitPreInstallResult()
}
