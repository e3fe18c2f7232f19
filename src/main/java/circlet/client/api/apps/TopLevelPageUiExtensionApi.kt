package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * A top-level page that an application adds to the navigation.
 */
@ApiSerializable
data class TopLevelPageUiExtensionApi(
    val displayName: String,
    val description: String?,
    val uniqueCode: String,
    val iframeUrl: String?,
) : PageUiExtensionApi
