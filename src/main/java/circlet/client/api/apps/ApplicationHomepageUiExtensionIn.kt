/*
 * Documented input for declaring an application homepage extension, optionally pointing at an
 * iframe URL.
 */
package circlet.client.api.apps

import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

@HttpApiDoc
@ApiSerializable
data class ApplicationHomepageUiExtensionIn(
    @HttpApiDoc
    val iframeUrl: String? = null
) : PageUiExtensionIn
