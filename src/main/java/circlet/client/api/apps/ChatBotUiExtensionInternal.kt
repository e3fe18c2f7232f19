/*
 * Serializable chat bot UI extension for an app, with separate lists of permission contexts and
 * disabled contexts. The app property overrides the one from AppUiExtensionInternal.
 */
package circlet.client.api.apps

import circlet.client.api.PermissionContextApi
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ChatBotUiExtensionInternal(
    override val app: Ref<ES_App>,
    val contexts: List<PermissionContextApi>,
    val disabledContexts: List<PermissionContextApi>
) : AppUiExtensionInternal
