/*
 * Serializable base shape for internal UI extension records, each carrying a reference to the app
 * it belongs to.
 */
package circlet.client.api.apps

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.GeneratePublicJsonifyFunction

@ApiSerializable
@GeneratePublicJsonifyFunction
interface AppUiExtensionInternal {
    val app: Ref<ES_App>
}
