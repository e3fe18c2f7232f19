/*
 * Stored form of an app's top-level page extension. It holds the owning app, display name,
 * optional description and unique code, plus an optional iframe URL. It also holds lists of
 * permission contexts and disabled contexts.
 */
package circlet.client.api.apps

import circlet.client.api.PermissionContextApi
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
data class TopLevelPageUiExtensionInternal(
    override val app: Ref<ES_App>,
    val displayName: String,
    val description: String?,
    val uniqueCode: String,
    val iframeUrl: String?,
    val contexts: List<PermissionContextApi>,
    val disabledContexts: List<PermissionContextApi>,
) : AppUiExtensionInternal
