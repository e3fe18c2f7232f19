/*
 * Serializable homepage page extension for an app, with an optional iframe URL and a fixed title.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ApplicationHomepageUiExtensionApi(
    val iframeUrl: String? = null
) : PageUiExtensionApi {
    val title: String = "Application settings"
}
