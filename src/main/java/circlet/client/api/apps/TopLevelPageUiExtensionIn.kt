package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * A top-level page as an application registers it.
 */
@ApiSerializable
data class TopLevelPageUiExtensionIn(
    val displayName: String,
    val description: String?,
    val uniqueCode: String,
    val iframeUrl: String?,
) : PageUiExtensionIn
