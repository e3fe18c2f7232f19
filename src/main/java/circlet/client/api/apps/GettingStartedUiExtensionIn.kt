package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * A getting-started entry as an application registers it.
 */
@ApiSerializable
class GettingStartedUiExtensionIn(
    val domain: String,
    val title: String,
    val openInNewTab: Boolean?,
) : AppUiExtensionIn
