/*
 * Internal record of an app's homepage extension. It lists the permission contexts given as
 * enabled and as disabled, plus an optional iframe URL.
 */
package circlet.client.api.apps

import circlet.client.api.PermissionContextApi
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ApplicationHomepageUiExtensionInternal(
    override val app: Ref<ES_App>,
    val contexts: List<PermissionContextApi>,
    val disabledContexts: List<PermissionContextApi>,
    val iframeUrl: String?
) : AppUiExtensionInternal
