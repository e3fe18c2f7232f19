/*
 * Serializable internal form of the getting-started UI extension. It links the extension to an app
 * reference and holds enabled and disabled permission contexts, a URL, a title and the nullable
 * new-tab flag.
 */
package circlet.client.api.apps

import circlet.client.api.PermissionContextApi
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
data class GettingStartedUiExtensionInternal(
    override val app: Ref<ES_App>,
    val contexts: List<PermissionContextApi>,
    val disabledContexts: List<PermissionContextApi>,
    val gettingStartedUrl: String,
    val gettingStartedTitle: String,
    val openInNewTab: Boolean?
) : AppUiExtensionInternal
